#!/usr/bin/env bash
# Android resources and AAR classes for a Maven-only build (no SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied every AAR dependency (all scopes) to target/aar-files/.
#   1. unzips each AAR to target/aar/<groupId.artifactId-version>/ and patches its res for aapt v1
#   2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (javac + surefire see them)
#   3. one Debian aapt run over src/main/res + every AAR's res (app first = wins):
#        target/generated-sources/r/com/bridavo/R.java   (constant ids, as javac needs for switch)
#        target/generated-sources/r/<lib pkg>/R.java       (stubs: nested classes extend com.bridavo.R's)
#        target/aapt/resources.ap_                         (resources.arsc + compiled manifest + assets)
#        target/aapt/AndroidManifest.xml                   (for Robolectric's test_config.properties)
# usage: aapt-build.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1; OUT=$2
APP_PKG=com.bridavo
AAR=$OUT/aar; CLS=$OUT/classes; GEN=$OUT/generated-sources/r; APK_DIR=$OUT/aapt
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt-build: needs Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# --- skip when nothing changed since the last run (keeps javac from recompiling everything) ---
STAMP=$APK_DIR/.stamp
if [ -f "$STAMP" ] && [ -f "$APK_DIR/resources.ap_" ] && [ -f "$GEN/${APP_PKG//.//}/R.java" ] \
   && [ -f "$CLS/.aar-classes" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$OUT/aar-files" "$0" \
                   $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets" ) -newer "$STAMP" -print -quit)" ] \
   && [ "$(ls "$OUT/aar-files")" = "$(cat "$STAMP")" ]; then
  echo "aapt-build: up to date"; exit 0
fi

rm -rf "$AAR" "$GEN" "$APK_DIR"
mkdir -p "$AAR" "$GEN" "$APK_DIR/assets" "$CLS"
for f in "$OUT"/aar-files/*.aar; do unzip -qo "$f" -d "$AAR/$(basename "$f" .aar)"; done

# --- make aapt2-era AAR resources acceptable to aapt v1 and to API 29's framework-res ---
# qualifiers -v31 and up may name framework resources that API 29 lacks (@android:color/system_*)
find "$AAR" -path '*/res/*' -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -prune -exec rm -rf {} +
# <id name="x"/>                         -> <item type="id" name="x"/>
# <attr format="f" name="android:x"/>    -> <attr name="android:x"/>   (aapt v1: "already defined")
# <attr name="android:lStar"/> (API 31)  -> <attr name="android_lStar" format="float"/>
#   keeps the field R.styleable.ColorStateListItem_android_lStar that androidx.core >= 1.7 reads
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'

res_args=(-S "$BASE/src/main/res")
pkgs=()
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$APK_DIR/assets/"
for d in "$AAR"/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLS"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLS"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$APK_DIR/assets/"
  # a library needs an R class only if it uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
touch "$CLS/.aar-classes"

# aapt v1 cannot resolve forward @id/ references that aapt2 accepts: declare every id named in
# an AAR's R.txt in one generated values file (last -S = lowest priority)
mkdir -p "$APK_DIR/ids-res/values"
{ echo '<resources>'
  cat "$AAR"/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$APK_DIR/ids-res/values/ids.xml"
res_args+=(-S "$APK_DIR/ids-res")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${res_args[@]}" -A "$APK_DIR/assets" \
  -J "$GEN" -F "$APK_DIR/resources.ap_"
cp "$BASE/src/main/AndroidManifest.xml" "$APK_DIR/AndroidManifest.xml"

# One R for all: the app's R keeps constant ids; every library package gets a stub R whose
# nested classes extend the app's, so the libraries' getstatic on e.g. androidx.appcompat.R$attr
# resolves to the inherited field (JVM field lookup searches superclasses).
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$APP_R"
types=$(sed -n -E 's/^ *public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
n=0
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG"); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
  n=$((n + 1))
done
ls "$OUT/aar-files" > "$STAMP"
echo "aapt-build: $(ls "$OUT"/aar-files/*.aar | wc -l) AARs, ${#res_args[@]} res args, R for $APP_PKG + $n library stubs"
