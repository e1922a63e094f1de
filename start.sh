#!/bin/sh
# The start: serves the catalog stand-in (stubs/catalog_server.py) on port 8089, points the app's
# catalog setting at it and runs the app from its home screen under Robolectric
# (src/test/java/.../AppLauncher.java), walking the steps given as one ";"-separated argument.
cd "$(dirname "$0")"
python3 stubs/catalog_server.py 8089 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dcatalog.url=http://127.0.0.1:8089/ "-Dsteps=$1"
