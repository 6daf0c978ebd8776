#!/bin/bash
# Stops the Parse Server and PostgreSQL that start.sh started.
DATA=/tmp/betting-backend
kill "$(cat $DATA/parse-server.pid)" 2>/dev/null
if [ "$(id -u)" = 0 ]; then
    su postgres -c "/usr/lib/postgresql/15/bin/pg_ctl -D $DATA/db -m fast stop" >/dev/null
else
    /usr/lib/postgresql/15/bin/pg_ctl -D $DATA/db -m fast stop >/dev/null
fi
