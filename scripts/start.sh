#!/usr/bin/env bash
# Starts the app as it runs here: the services, then MainApplication and MainActivity launched in
# Robolectric, its host (src/test/java/com/pelnoto/app/pokemon/AppLauncher.java).
set -e
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B -q test -Dtest=AppLauncher
