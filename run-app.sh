#!/usr/bin/env bash
# Starts the backend stand-in on 127.0.0.1, then the app under Robolectric from the manifest's
# launcher (or the activity class given), following the screens it opens; a PNG of each screen
# goes to the folder given (default target/screens).
# Usage: ./run-app.sh [screens-dir] [com.melroza.xintiaochuangguan.SomeActivity]
set -euo pipefail
cd "$(dirname "$0")"
bash scripts/install-tools.sh
dir=$(realpath -m "${1:-target/screens}")
exec mvn -q -B -ntp test-compile exec:exec@run-app -Dapp.screenshots="$dir" -Dapp.activity="${2:-}"
