#!/usr/bin/env bash
# Brings up what the app needs on this machine (Debian 12, as root): PostgreSQL 15 with a fresh
# database, parse-server on http://localhost:1337/parse (Parts seeded) and the web stand-ins on
# http://127.0.0.1:1338. Idempotent: stops what a previous run started. Logs and pids: .services/
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
RUN=$ROOT/.services
DB=carcare
MASTER_KEY=${MASTER_KEY:-carcare-master-key}
export MASTER_KEY MAIL_OUTBOX=${MAIL_OUTBOX:-$RUN/mails.jsonl}
PARSE=http://localhost:1337/parse
WEB=http://127.0.0.1:1338
mkdir -p "$RUN"

# 1. Debian packages
missing=$(for p in aapt android-framework-res postgresql unzip curl; do
  dpkg-query -W -f='${Status}' "$p" 2>/dev/null | grep -q 'ok installed' || echo "$p"; done)
if [ -n "$missing" ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y $missing
fi
node -e 'const [a,b]=process.versions.node.split(".").map(Number); if (a<20||(a==20&&b<19)) process.exit(1)' \
  || { echo "parse-server 9 needs Node >= 20.19, found $(node -v)" >&2; exit 1; }

# 2. Stop what a previous run left
stop() {
  local f=$RUN/$1.pid pid
  [ -f "$f" ] || return 0
  pid=$(cat "$f")
  if ps -p "$pid" -o args= 2>/dev/null | grep -q "$2"; then
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    kill -9 "$pid" 2>/dev/null || true
  fi
  rm -f "$f"
}
stop parse index.js
stop web server.js
for u in $PARSE/health $WEB/; do
  if curl -s -o /dev/null "$u"; then echo "something else already answers on $u" >&2; exit 1; fi
done

# 3. PostgreSQL 15 with a fresh database
pg_lsclusters -h | grep -q '^15 *main' || pg_createcluster 15 main
pg_ctlcluster 15 main status >/dev/null 2>&1 || pg_ctlcluster 15 main start
psql_pg() { (cd / && runuser -u postgres -- psql -qtAX -v ON_ERROR_STOP=1 "$@"); }
for _ in $(seq 30); do psql_pg -c 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
[ "$(psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname='$DB'")" = 1 ] \
  || psql_pg -c "CREATE ROLE $DB LOGIN PASSWORD '$DB'"
psql_pg -c "DROP DATABASE IF EXISTS $DB WITH (FORCE)"
psql_pg -c "CREATE DATABASE $DB OWNER $DB"

# 4. parse-server dependencies
cd "$ROOT/server"
sum=$(sha256sum package-lock.json | cut -d' ' -f1)
if [ "$(cat node_modules/.lock-sum 2>/dev/null)" != "$sum" ]; then
  npm ci --no-audit --no-fund
  echo "$sum" > node_modules/.lock-sum
fi

# 5. Start both servers and wait for them
: > "$MAIL_OUTBOX"
start() { # name dir script url
  cd "$2"
  setsid node "$3" > "$RUN/$1.log" 2>&1 < /dev/null &
  echo $! > "$RUN/$1.pid"
  for _ in $(seq 60); do
    curl -sf -o /dev/null "$4" && { echo "$1 is up ($4)"; return 0; }
    kill -0 "$(cat "$RUN/$1.pid")" 2>/dev/null || break
    sleep 1
  done
  echo "$1 did not come up at $4; last log lines:" >&2; tail -n 30 "$RUN/$1.log" >&2; exit 1
}
start parse "$ROOT/server" index.js $PARSE/health
start web "$ROOT/stubs/web" server.js "$WEB/api/vehicle/v2/makes?year=2015"

# 6. Seed Parts when the class is empty
H=(-H "X-Parse-Application-Id: YOUR_PARSE_APP_ID" -H "X-Parse-Master-Key: $MASTER_KEY" -H "Content-Type: application/json")
count=$(curl -sf "${H[@]}" "$PARSE/classes/Parts?count=1&limit=0" | node -pe 'JSON.parse(require("fs").readFileSync(0)).count')
if [ "$count" = 0 ]; then
  node -pe 'JSON.stringify({requests: require(process.argv[1]).map(body => ({method: "POST", path: "/parse/classes/Parts", body}))})' \
    "$ROOT/server/parts.json" \
    | curl -sf "${H[@]}" -X POST --data-binary @- "$PARSE/batch" > /dev/null
  echo "seeded Parts"
fi
echo "services up: $PARSE (master key $MASTER_KEY), $WEB; mails in $MAIL_OUTBOX"
