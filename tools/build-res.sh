#!/usr/bin/env bash
# Compile app res + every AAR's res with aapt (1):
#  - R.java for the app package (all symbols, final) and for every library package (its own symbols)
#  - target/resources.ap_ (binary resources) that Robolectric loads via test_config.properties
# Usage: build-res.sh <basedir> <build-dir> <app-package> [framework-res.apk] [extra R packages, a:b]
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?build dir}; APP_PKG=${3:?app package}
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PKGS=${5:-}
AAR_DIR=$TARGET/aar/main
GEN=$TARGET/generated-sources/r
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$TARGET/merged-assets" "$TARGET/aar" "$TARGET/app-res"; mkdir -p "$GEN" "$TARGET/merged-assets"

# App res is copied so it can be adapted: aapt 1 has no "navigation" resource type, so
# res/navigation[-q]/g.xml becomes res/xml[-q]/g.xml, @navigation/ refs become @xml/, and an
# R.navigation class aliasing R.xml is added to the app's R.java after aapt ran.
APP_RES=$TARGET/app-res
cp -r "$BASEDIR/src/main/res" "$APP_RES"
nav_names=()
for nd in "$APP_RES"/navigation "$APP_RES"/navigation-*; do
  [ -d "$nd" ] || continue
  xd="$APP_RES/xml${nd#"$APP_RES"/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    [ -e "$xd/$(basename "$f")" ] && { echo "name clash: $f vs $xd" >&2; exit 1; }
    mv "$f" "$xd/"; nav_names+=("$(basename "$f" .xml)")
  done
  rmdir "$nd"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  { grep -rlZ '@navigation/' "$APP_RES" || true; } | xargs -0 -r perl -pi -e 's{\@navigation/}{\@xml/}g'
fi

# unzip each AAR copied by maven-dependency-plugin into target/aar/{main,test}/<artifactId>/
for scope in main test; do
  for f in "$TARGET/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    out="$TARGET/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$out"
    if command -v unzip >/dev/null 2>&1; then unzip -q -o "$f" -d "$out"; else (cd "$out" && jar xf "$f"); fi
  done
done
mkdir -p "$TARGET/aar/main" "$TARGET/aar/test"

# AARs are built with aapt2; rewrite the few aapt2-only forms in their values*.xml for aapt 1:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="dimension" name="android:x"/> (format on a framework attr) -> <attr name="android:x"/>
#  <attr name="android:lStar"/> (API 31 attr, unknown to API 29 framework-res) -> own attr "android_lStar",
#      so the styleable field keeps its name R.styleable.ColorStateListItem_android_lStar used by core's classes
#  <dimen name="x">30%</dimen>            -> <item type="dimen" name="x">30%</item>  (fractions)
# Debian's framework-res.apk is API 29: drop AAR resource dirs qualified for API 30+ (e.g. values-v31,
# color-v31); they reference framework resources that aapt cannot see. Robolectric then uses the
# lower-API variants of those resources.
find "$TARGET/aar/main" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
find "$TARGET/aar/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
  s{<attr\s+name="android:(lStar)"\s*/>}{<attr name="android_$1" format="float"/>}g;
  s{<dimen\s+name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item type="dimen" name="$1">$2</item>}g;
'

res_args=(-S "$APP_RES")   # app first: first -S wins on conflicts
pkgs=()
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$TARGET/merged-assets/"; fi
done
# aapt 1 cannot resolve forward references to ids (@id/x used before @+id/x): declare every id
# named in the AARs' R.txt and every @+id in the app's res as a value resource.
IDS=$TARGET/aar/ids-res/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { cat "$AAR_DIR"/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$APP_RES" 2>/dev/null | sed 's|@+id/||'  || true
  } | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$IDS/generated_ids.xml"
res_args+=(-S "$TARGET/aar/ids-res")

# assets: libraries first, the app's own last (app wins); aapt packs them into resources.ap_,
# where Robolectric reads them (4.18.1 has no separate assets key in test_config.properties)
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$TARGET/merged-assets/"; fi

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$TARGET/merged-assets" \
  -J "$GEN" --output-text-symbols "$TARGET" ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"} \
  -F "$TARGET/resources.ap_"
set +x

if [ ${#nav_names[@]} -gt 0 ]; then
  export NAVTXT="$TARGET/r-navigation.txt"
  rjava="$GEN/${APP_PKG//.//}/R.java"
  { printf '    public static final class navigation {\n'
    printf '%s\n' "${nav_names[@]}" | sort -u | sed 's|.*|        public static final int &=xml.&;|'
    printf '    }\n}\n'; } > "$TARGET/r-navigation.txt"
  # replace the last closing brace of R.java by the navigation class + brace
  perl -0pi -e 'BEGIN{local $/; open F, "<", $ENV{NAVTXT}; $n=<F>} s/\}\s*\z/$n/' "$rjava"
fi

# R classes for the library packages (what --extra-packages would do, but each R holds only the
# symbols listed in that library's own R.txt, with the app's final values: 58 full copies of the app
# R would be ~140 MB of Java). Libraries sharing a package are merged.
declare -A libtxt
for d in "$AAR_DIR"/*/; do
  d=${d%/}; [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && libtxt[$pkg]+="$d/R.txt "
done
for pkg in "${!libtxt[@]}"; do
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  sort -u ${libtxt[$pkg]} | awk -v pkg="$pkg" -v merged="$TARGET/R.txt" '
    BEGIN { while ((getline l < merged) > 0) { split(l, f, " "); k = f[1] " " f[2] " " f[3];
              v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v } }
    { k = $1 " " $2 " " $3; if (k in done) next; done[k] = 1
      if (!(k in val)) { missing++; next }
      t = $2; if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      body[t] = body[t] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { printf "/* generated by build-res.sh */\npackage %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}"
          if (missing) printf "%s: %d symbols of its R.txt not in the merged table (from other dependency versions, or API 30+ only): skipped\n", pkg, missing > "/dev/stderr" }' > "$out"
done
