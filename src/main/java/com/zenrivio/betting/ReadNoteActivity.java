/*
 * Shows one tip's note full screen. onCreate reads the event name, date, league and note from the
 * launching Intent and fills the text views. It loads a banner ad and an interstitial that shows
 * itself as soon as it loads, and the back button closes the screen. The league follows the same
 * rule as MainActivityAdapter: -1 picks the passed free text, and any other value indexes
 * leaugeList.
 */
package com.zenrivio.betting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ReadNoteActivity extends AppCompatActivity {
    private String eventId, eventName, eventNote, eventDate, eventLeauge;
    private Integer leauge;
    private TextView leaugeTextView, noteEventDate, noteText, eventNameTextView;
    private Button backButton;
    private AdView mAdView;

    private InterstitialAd mInterstitialAd;
    /**
     * Must keep the same order as MainActivityAdapter's leaugeList, because both are indexed by
     * the same stored league number.
     */
    String leaugeList [] = {"No Leauge", "Premier Leauge", "LaLiga Santander", "Calcio A", "Bundesliga", "Ligue 1", "Liga Nos", "Turkish Super League", "Sogaz Russian Leauge", "EFL Championship", "Eredivise", "Primara Divison", "Liga Bancomer",
            "Major Leauge Soccer", "Belgium Pro Leauge", "Raiffeisen Super Leauge", "Hellas Liga", "La Liga 1|2|3", "Ukrayina Liha", "Bundesliga 2", "Saudia Arabia Leauges", "Colombia Leauges", "Scottish Premiership", "Poland Leauges",
            "Japan Leauge", "Australia Leauge", "Denmark Leauge", "Calcio B", "Korea Leauge", "South African Leauge", "Sweden Leauge", "France Ligue 2", "Österreich Leauge", "Norway Leauge", "English Leauge 2", "Finnliga", "Liga do Brasil"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_note);
        leaugeTextView = (TextView)findViewById(R.id.leaugeTextView);
        noteEventDate = (TextView)findViewById(R.id.noteEventDate);
        noteText = (TextView)findViewById(R.id.noteText);
        backButton = (Button)findViewById(R.id.backButton);
        eventNameTextView = (TextView)findViewById(R.id.eventName);

        backButton.setVisibility(View.VISIBLE);
        eventNameTextView.setVisibility(View.VISIBLE);

        eventId = getIntent().getStringExtra("eventId");
        eventName = getIntent().getStringExtra("eventName");
        eventDate = getIntent().getStringExtra("eventDate");
        eventLeauge = getIntent().getStringExtra("eventLeauge");
        // A missing extra defaults to -1, which falls back to the eventLeauge text instead of
        // indexing leaugeList.
        leauge = getIntent().getIntExtra("leauge",-1);
        eventNote = getIntent().getStringExtra("eventNote");

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        noteEventDate = (TextView) findViewById(R.id.noteEventDate);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Showing the ad inside onAdLoaded means it appears over the note as soon as loading
        // finishes, with no user action needed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        noteEventDate.setText(eventDate);
        noteText.setText(eventNote);
        eventNameTextView.setText(eventName);
        // The same league rule as in the adapter: for example, 3 shows "Calcio A", and -1 shows
        // the passed eventLeauge.
        if (leauge == -1)
        {
            leaugeTextView.setText(eventLeauge);
        }else {
            leaugeTextView.setText(leaugeList[leauge]);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes this screen and returns to the activity that launched it.
                finish();
            }
        });
    }
}
