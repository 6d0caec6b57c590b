#!/bin/bash
# Called by exec-maven-plugin in generate-sources:
#   $1=${project.basedir} $2=${project.build.directory} $3=build.excludes (paths under src/main/java)
# 1) unzips each AAR listed in target/aars.txt; its classes.jar and libs/*.jar go into target/classes
# 2) copies src/main/java to target/src, less the excluded paths (both compilers read target/src)
# 3) runs Debian's aapt: R.java for the app and for each library package whose classes use their
#    own R, linked against framework-res.apk (API 29); target/resources.ap_ for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; EXCLUDES=$3
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$BASE"
mkdir -p "$OUT/aar" "$OUT/classes"
x() { unzip -qo "$1" -d "$2" -x META-INF/MANIFEST.MF; }
S=(-S src/main/res)
IFS=: read -r -a AARS < "$OUT/aars.txt" || true
for aar in "${AARS[@]}"; do
  d="$OUT/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    x "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then x "$j" "$OUT/classes"; fi
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
done
rm -rf "$OUT/src"; cp -r src/main/java "$OUT/src"
for e in $EXCLUDES; do rm -rf "${OUT:?}/src/$e"; done
EXTRA=$(find "$OUT/classes" -name '*.class' ! -name 'R.class' ! -name 'R$*.class' ! -path "*/pl/ixderia/app/*" -print0 \
  | xargs -0 grep -aohE '(androidx|com|io|org)/[A-Za-z0-9_/]+/R\$[a-z]+' | sed 's|^L||; s|/R\$.*||' | grep -vx android | sort -u | tr / . | paste -sd: -)
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${S[@]}" -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
# BuildConfig, as the Android build writes it, from the manifest's version
V=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
C=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
cat > "$OUT/generated-sources/r/pl/ixderia/app/BuildConfig.java" <<JAVA
package pl.ixderia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.ixderia.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = $C;
  public static final String VERSION_NAME = "$V";
}
JAVA
