#!/usr/bin/env bash
# Idempotent: installs Debian's aapt (v1), the API-29 framework-res.apk it links against, and unzip.
set -euo pipefail
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ] \
   && command -v unzip >/dev/null 2>&1; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -qq
apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
