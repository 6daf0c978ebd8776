#!/bin/bash
# Starts the app's backend on this machine: a throwaway PostgreSQL (port 5433, data in /tmp/betting-backend)
# and Parse Server (config.json: http://127.0.0.1:1337/parse), then makes the classes that the app uses.
# stop.sh stops both.
set -e
cd "$(dirname "$0")"
PG=/usr/lib/postgresql/15/bin
DATA=/tmp/betting-backend
as_postgres() { if [ "$(id -u)" = 0 ]; then su postgres -c "$1"; else sh -c "$1"; fi; }

if curl -s http://127.0.0.1:1337/parse/health >/dev/null; then echo "port 1337 is taken: run server/stop.sh" >&2; exit 1; fi
rm -rf $DATA && mkdir -p $DATA
if [ "$(id -u)" = 0 ]; then chown postgres $DATA; fi
as_postgres "$PG/initdb -D $DATA/db -U postgres -A trust >/dev/null"
as_postgres "$PG/pg_ctl -D $DATA/db -l $DATA/postgres.log -o '-p 5433 -k $DATA -c listen_addresses=127.0.0.1' -w start >/dev/null"
as_postgres "$PG/createdb -h 127.0.0.1 -p 5433 -U postgres betting"

node_modules/.bin/parse-server config.json >$DATA/parse-server.log 2>&1 &
echo $! >$DATA/parse-server.pid
for i in $(seq 60); do curl -sf http://127.0.0.1:1337/parse/health >/dev/null && break; sleep 1; done
curl -sf http://127.0.0.1:1337/parse/health >/dev/null || { cat $DATA/parse-server.log >&2; exit 1; }

# A client with only the app id and client key may not create classes: make them with the master key.
for class in Events Orders UserInfos; do
    curl -sf -X POST -H "X-Parse-Application-Id: betting" -H "X-Parse-Master-Key: betting-master-key" \
        -H "Content-Type: application/json" -d '{}' http://127.0.0.1:1337/parse/schemas/$class >/dev/null
done
echo "Parse Server is running on http://127.0.0.1:1337/parse"
