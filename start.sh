#!/bin/sh
# Starts the app in Robolectric as a launcher would (see StartApp), with the promo server
# replacement running on 127.0.0.1:$PROMO_PORT (8085 by default).
set -e
cd "$(dirname "$0")"
export PROMO_PORT="${PROMO_PORT:-8085}"
java stubs/promo-server/PromoServer.java "$PROMO_PORT" &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
