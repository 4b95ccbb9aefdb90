#!/usr/bin/env bash
# Installs what the build needs beside Maven and a JDK: Debian's aapt and the framework resources it links against.
set -euo pipefail
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq aapt android-framework-res
