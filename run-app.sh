#!/usr/bin/env bash
# The app's start: the replacement server (stubs/server) beside it, then the app itself run under
# Robolectric the way a phone runs it (the Application from the manifest, the launcher activity
# from its launcher intent); the first screen is saved to target/screen.png.
set -u
cd "$(dirname "$0")"
python3 stubs/server/server.py 8765 > /tmp/replacement-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
