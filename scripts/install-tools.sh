#!/usr/bin/env bash
# Installs what the build needs besides Java 17 and Maven: Debian's aapt 1 and the
# API-29 framework-res.apk it links against (-I), plus unzip. Idempotent; root (or sudo) needed.
set -euo pipefail
fw=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null && [ -f "$fw" ] && command -v unzip >/dev/null; then exit 0; fi
SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
aapt version
