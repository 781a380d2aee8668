#!/bin/sh
# Runs at generate-sources: puts each AAR's classes on the class path and makes R with Debian's aapt
# for the app's R packages and the AARs' packages.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
RES="-S src/main/res"
PKGS="com.ixvoro.android.lqstation com.sydelix.mobile.module com.ixvoro.android.discovery com.ixvoro.android.androidlibs.common com.ixvoro.android.lqstation.base com.bigkoo.convenientbanner com.bigkoo.pickerview"
for aar in $T/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-res/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; }; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS $p"
done
for aar in $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-res/test-$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" classes.jar -d "$d" 2>/dev/null || continue
  unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]
done
EXTRA=$(for p in $PKGS; do echo $p; done | sort -u | grep -vx com.ixvoro.android.laiqu | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$EXTRA"
