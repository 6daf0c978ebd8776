/*
 * Binds a list of MainActivitySetterGetter tips to list rows and handles buying a tip's prediction
 * with credits stored on Parse. getView builds a fresh row for each call and styles it from the
 * item's live, completed, shown and price values. For mode 1 items it also counts the user's
 * Orders rows in the background so that a tip already bought is revealed. Tapping a locked mode 1
 * row opens a confirm dialog that charges the user's UserInfos totalCredit, then saves an Orders
 * row and unlocks the row. Each item's isShowing flag is the shared state: the order-count and
 * purchase callbacks set it, and the row click and the info button read it.
 */
package com.zenrivio.betting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.parse.CountCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Keeps the list passed to the constructor itself, not a copy, so the add and remove methods below
 * change the caller's list as well.
 */
public class MainActivityAdapter extends BaseAdapter {
    private Context mContext;
    private List<MainActivitySetterGetter> mProductList;
    /**
     * Indexed by an item's leauge value, so positions must match the league numbers stored with
     * events; a value of -1 bypasses this table and uses the item's leaugeText instead.
     */
    String leaugeList [] = {"No Leauge", "Premier Leauge", "LaLiga Santander", "Calcio A", "Bundesliga", "Ligue 1", "Liga Nos", "Turkish Super League", "Sogaz Russian Leauge", "EFL Championship", "Eredivise", "Primara Divison", "Liga Bancomer",
            "Major Leauge Soccer", "Belgium Pro Leauge", "Raiffeisen Super Leauge", "Hellas Liga", "La Liga 1|2|3", "Ukrayina Liha", "Bundesliga 2", "Saudia Arabia Leauges", "Colombia Leauges", "Scottish Premiership", "Poland Leauges",
            "Japan Leauge", "Australia Leauge", "Denmark Leauge", "Calcio B", "Korea Leauge", "South African Leauge", "Sweden Leauge", "France Ligue 2", "Österreich Leauge", "Norway Leauge", "English Leauge 2", "Finnliga", "Liga do Brasil"};

    /**
     * Indexed by category in the same order as categoryList in getView (0 soccer through 5
     * boxing), so one category value picks both the icon and the label; a value outside 0..5
     * throws ArrayIndexOutOfBoundsException.
     */
    Integer categoryImages [] = {R.drawable.soccer,
            R.drawable.basketball,
            R.drawable.tennis,
            R.drawable.rugby,
            R.drawable.baseball,
            R.drawable.boxing};


    public MainActivityAdapter(Context context,List<MainActivitySetterGetter> productList) {
        mContext = context;
        mProductList = productList;
    }
    /**
     * Appends a page of items after the current ones and redraws the list; duplicates are not
     * filtered out.
     */
    public void addListItemToAdapter(List<MainActivitySetterGetter> list)
    {
        //add list to current list
        mProductList.addAll(list);
        // Without this notify, the ListView would keep its old count and never draw the appended
        // rows.
        this.notifyDataSetChanged();
    }

    /**
     * Remove all items from list
     */
    public void removeItemsToAdapter()
    {
        mProductList.clear();
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The row count follows the shared list directly, so any change to it must be followed by
        // notifyDataSetChanged.
        return mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, so an id names a different item after the list is cleared or
        // refilled.
        return position;
    }

    /**
     * Builds the row for one position; the callbacks created here capture this row's views and the
     * position, so they update the row and the item they were created for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Each call inflates a fresh row, so every visibility change below starts from the
        // layout's defaults and none carries over from another item.
        View v = inflater.inflate(R.layout.include_main_events,parent, false);
        LinearLayout l = (LinearLayout) v.findViewById(R.id.mainLayout);

        // Localized labels in the same index order as categoryImages, so category 1 shows the
        // basketball label next to the basketball icon.
        final String categoryList [] = {mContext.getString(R.string.localization_football),
                mContext.getString(R.string.localization_basketball),
                mContext.getString(R.string.localization_tennis),
                mContext.getString(R.string.localization_rugby),
                mContext.getString(R.string.localization_baseball),
                mContext.getString(R.string.localization_boxing)};

        final ImageView categoryImage = (ImageView)v.findViewById(R.id.categoryImage);
        final TextView categoryTextView = (TextView)v.findViewById(R.id.categoryName);
        final TextView sourceTextView = (TextView)v.findViewById(R.id.source);
        final TextView dateTextView = (TextView)v.findViewById(R.id.categoryDate);
        final TextView leaugeTextView = (TextView)v.findViewById(R.id.leauge);
        final TextView eventTextView = (TextView)v.findViewById(R.id.event);
        final TextView predictionTextView = (TextView)v.findViewById(R.id.prediction);
        final TextView priceTextView = (TextView) v.findViewById(R.id.price);
        final FrameLayout winFrame = (FrameLayout)v.findViewById(R.id.winFrame);
        final FrameLayout lossFrame = (FrameLayout)v.findViewById(R.id.lossFrame);
        final ImageView coinImage = (ImageView) v.findViewById(R.id.coinImage);
        final FrameLayout purchaseFrame = (FrameLayout)v.findViewById(R.id.purchaseFrame);
        final ImageView infoButton = (ImageView)v.findViewById(R.id.infoButton);

        //Get all items fromm ListView
        final Integer category = mProductList.get(position).getCategory();

        //Set items to ListView
        categoryTextView.setText(categoryList[category]);
        sourceTextView.setText(mProductList.get(position).getEventSource());
        dateTextView.setText(mProductList.get(position).getEventDate());
        predictionTextView.setText(mProductList.get(position).getPrediction());
        eventTextView.setText(mProductList.get(position).getName());
        // The info button appears only when the item has a note; a null note hides it.
        if (mProductList.get(position).getNote() == null)
        {
            infoButton.setVisibility(View.GONE);
        }else {
            infoButton.setVisibility(View.VISIBLE);
        }


        // Picasso loads the drawable resource chosen by category into the icon view.
        Picasso.with(mContext).load((categoryImages[category])).into(categoryImage);
        // These values are captured once at bind time; only isShowing is read again from the item
        // later, because a purchase can change it after binding.
        final Boolean isShowing = mProductList.get(position).getisShowing();
        final Boolean isCompleted = mProductList.get(position).getisCompleted();
        final Boolean isWinned = mProductList.get(position).getisWinned();
        final Integer mode = mProductList.get(position).getMode();
        final Integer price = mProductList.get(position).getPrice();
        final Integer leauge = mProductList.get(position).getLeauge();
        final String leaugeText = mProductList.get(position).getLeaugeText();

        boolean isLiveBet = mProductList.get(position).getisLiveBet();

        // Live bets get a dark red background with white text; all other rows are white with black
        // text.
        if (!isLiveBet)
        {
            l.setBackgroundColor(Color.parseColor("#FFFFFF"));
            dateTextView.setTextColor(Color.parseColor("#000000"));
            eventTextView.setTextColor(Color.parseColor("#000000"));
            leaugeTextView.setTextColor(Color.parseColor("#000000"));
        }else {
            l.setBackgroundColor(Color.parseColor("#8C0000"));
            dateTextView.setTextColor(Color.parseColor("#FFFFFF"));
            eventTextView.setTextColor(Color.parseColor("#FFFFFF"));
            leaugeTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Three display states are checked in order. Completed tips show the prediction and a win
        // or loss badge, whatever their price. Tips not yet shown show either their price with the
        // purchase frame or, at price 0, the prediction marked FREE. Shown tips show the
        // prediction marked Purchased or FREE.
        if (isCompleted)
        {
            predictionTextView.setVisibility(View.VISIBLE);
            purchaseFrame.setVisibility(View.GONE);
            if (isWinned)
            {
                winFrame.setVisibility(View.VISIBLE);
            }else {
                lossFrame.setVisibility(View.VISIBLE);
            }

        }

        else if (!isShowing)
        {
            // Example: a price of 25 shows "25" with the coin and the purchase frame, and the
            // prediction keeps its layout visibility until the tip is bought.
            if (price != 0)
            {
                //hider prediction string
                priceTextView.setText(price.toString());
                priceTextView.setVisibility(View.VISIBLE);
                coinImage.setVisibility(View.VISIBLE);
                purchaseFrame.setVisibility(View.VISIBLE);
            }else {
                //If price is 0 show the prediction and mark it as "FREE"
                predictionTextView.setVisibility(View.VISIBLE);
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.setText("FREE");
                coinImage.setVisibility(View.VISIBLE);
            }
        }else {
            // A shown tip always reveals the prediction; the price label only distinguishes a
            // bought tip from a free one.
            predictionTextView.setVisibility(View.VISIBLE);
            if (price != 0)
            {
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.setText("Purchased");
                coinImage.setVisibility(View.VISIBLE);
            }else {
                priceTextView.setVisibility(View.VISIBLE);
                priceTextView.setText("FREE");
                coinImage.setVisibility(View.VISIBLE);
            }
        }

        //Set leauge
        if (leauge == -1)
        {
            // A league of -1 means no table entry applies, so the item's free text is shown; any
            // other value indexes leaugeList, so 3 shows "Calcio A".
            leaugeTextView.setText(leaugeText);
        }else {
            leaugeTextView.setText(leaugeList[leauge]);
        }
        // Only mode 1 tips are sold. For a logged-in user, this counts the user's Orders rows for
        // the event in the background; an error or a count of 0 leaves the row locked.
        if (mode == 1)
        {
            if (ParseUser.getCurrentUser() != null)
            {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("Orders");
                query.whereEqualTo("eventId",mProductList.get(position).getEventId());
                query.whereEqualTo("userId", ParseUser.getCurrentUser().getObjectId());
                query.countInBackground(new CountCallback() {
                    @Override
                    public void done(int count, ParseException e) {
                        if (e == null)
                        {
                            if (count > 0)
                            {
                                // Marking the item shown makes later getView calls draw the
                                // revealed state at once, and lets the row click and the info
                                // button treat the tip as bought.
                                mProductList.get(position).setisShowing(true);
                                purchaseFrame.setVisibility(View.GONE);
                                priceTextView.setText("Purchased");
                                predictionTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
        // A row tap acts only on a mode 1 tip that is not shown yet; a logged-out user is sent to
        // LoginActivity instead of seeing the purchase dialog.
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1)
                {
                    // Reads the flag from the item rather than the captured isShowing, so a
                    // purchase finished after this row was bound is respected.
                    if (!mProductList.get(position).getisShowing())
                    {
                        if (ParseUser.getCurrentUser() != null)
                        {
                            // The confirm dialog is kept in a variable so the final save callback
                            // can hide it once the order exists.
                            final SweetAlertDialog sdialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                            sdialog.setTitleText(mContext.getResources().getString(R.string.localization_purchased));
                            sdialog.setContentText(mContext.getResources().getString(R.string.loc_Doyoupurchase));
                            sdialog.setConfirmText(mContext.getResources().getString(R.string.localization_purchase));
                            sdialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The purchase is a chain of background calls: fetch this
                                    // user's first UserInfos row, deduct the price from
                                    // totalCredit, save it, then save a new Orders row. Each step
                                    // runs only if the previous one returned no exception;
                                    // otherwise the chain stops and the dialog stays open.
                                    final String eventID = mProductList.get(position).getEventId();
                                    final String userID = ParseUser.getCurrentUser().getObjectId();
                                    ParseQuery<ParseObject> query = ParseQuery.getQuery("UserInfos");
                                    query.whereEqualTo("userId", userID);
                                    query.getFirstInBackground(new GetCallback<ParseObject>() {
                                        @Override
                                        public void done(final ParseObject object, ParseException e) {
                                            if (e == null) {
                                                Integer totalCredit = object.getInt("totalCredit");
                                                // Example: with totalCredit 30 and price 25, the
                                                // check passes and incrementing by -25 leaves 5;
                                                // with totalCredit 20, the insufficient-credit
                                                // dialog appears instead and nothing is charged.
                                                if (totalCredit >= price) {
                                                    object.increment("totalCredit", -price);
                                                    object.saveInBackground(new SaveCallback() {
                                                        @Override
                                                        public void done(ParseException e) {
                                                            if (e == null) {
                                                                final ParseObject newOrder = new ParseObject("Orders");
                                                                newOrder.put("userId", userID);
                                                                // The userId and eventId fields are what the count
                                                                // query in getView matches, so this row unlocks the
                                                                // tip on every later bind.
                                                                newOrder.put("eventId", eventID);
                                                                newOrder.put("userPaid", price);
                                                                newOrder.saveInBackground(new SaveCallback() {
                                                                    @Override
                                                                    public void done(ParseException e) {
                                                                        if (e == null) {
                                                                            // The tip is unlocked in memory and on screen only
                                                                            // after the order has saved, and only then is the
                                                                            // confirm dialog hidden.
                                                                            mProductList.get(position).setisShowing(true);
                                                                            priceTextView.setText(mContext.getResources().getString(R.string.localization_purchased));
                                                                            purchaseFrame.setVisibility(View.GONE);
                                                                            predictionTextView.setVisibility(View.VISIBLE);
                                                                            sdialog.hide();
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(mContext.getResources().getString(R.string.loc_Insufficient))
                                                            .setContentText(mContext.getResources().getString(R.string.loc_yourcredit))
                                                            .setConfirmText(mContext.getResources().getString(R.string.loc_getmore))
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    // The confirm button of the insufficient-credit
                                                                    // dialog sends the user to CreditActivity to get
                                                                    // more credit.
                                                                    Intent creditIntent = new Intent(mContext, CreditActivity.class);
                                                                    mContext.startActivity(creditIntent);
                                                                }
                                                            })
                                                            .setCancelText(mContext.getResources().getString(R.string.loc_close))
                                                            .show();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            sdialog.setCancelText(mContext.getResources().getString(R.string.loc_close));
                            sdialog.show();
                        }else {
                            Intent loginIntent = new Intent(mContext,LoginActivity.class);
                            mContext.startActivity(loginIntent);
                        }
                    }
                }

            }
        });
        // Notes open when the tip is mode 0 or already shown; otherwise a dialog says the tip must
        // be bought first. A mode other than 0 or 1 takes the dialog path unless the tip is shown.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0 || mProductList.get(position).getisShowing())
                {
                    // ReadNoteActivity.onCreate reads these extras back under the same keys, and
                    // its -1 default for "leauge" also selects the eventLeauge text.
                    Intent readNoteIntent = new Intent(mContext,ReadNoteActivity.class);
                    readNoteIntent.putExtra("eventId", mProductList.get(position).getNote());
                    readNoteIntent.putExtra("eventName",mProductList.get(position).getName());
                    readNoteIntent.putExtra("eventDate",mProductList.get(position).getEventDate());
                    readNoteIntent.putExtra("eventLeauge",mProductList.get(position).getLeaugeText());
                    readNoteIntent.putExtra("leauge",mProductList.get(position).getLeauge());
                    readNoteIntent.putExtra("eventNote",mProductList.get(position).getNote());
                    mContext.startActivity(readNoteIntent);
                }else {
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Notes are special!")
                            .setContentText("If you want to read notes, you need to purchase this tip.")
                            .setCancelText(mContext.getResources().getString(R.string.loc_close))
                            .show();
                }
            }
        });
        return v;
    }

}
