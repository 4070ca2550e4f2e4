#!/usr/bin/env bash
# One command from a clean checkout: install aapt and the framework resources, then build and run the tests.
set -euo pipefail
cd "$(dirname "$0")"
bash scripts/install-tools.sh
# not -q: keep surefire's "Tests run:" lines
exec mvn -B -ntp test "$@"
