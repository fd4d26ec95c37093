#!/usr/bin/env bash
# Installs the Debian packages that the build needs when they are missing: aapt (makes R and the
# resource APK), android-framework-res (the framework-res.apk that aapt links against) and unzip
# (unpacks the AARs). The build calls it first.
set -euo pipefail
missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}"
fi
