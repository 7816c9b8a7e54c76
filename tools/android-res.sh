#!/bin/bash
# Android resource step for a Maven build (run by exec-maven-plugin in generate-sources).
#
#   tools/android-res.sh <basedir> <target-dir> <app-package> <android-all.jar> [aapt|aapt2]
#
# The last argument picks the Debian tool: aapt (aapt1, default) or aapt2 (same Debian package).
# aapt1 cannot give attr resources a type id other than 0x01 (see gen-public-xml.pl); aapt2 can.
#
# Inputs : <target>/android/aars/{main,test}/*.aar   (copied there by maven-dependency-plugin)
#          src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
#          hand-written R.java files under src/main/java (their ids are pinned via public.xml)
# Outputs: <target>/classes/**          classes of every main AAR (classes.jar + libs/*.jar)
#          <target>/test-classes/**     classes of every test-only AAR
#          <target>/android/gen/**      R.java for the app package + R stubs for library packages
#          <target>/android/resources.ap_   binary resources + compiled manifest (Robolectric loads it)
# Needs  : Debian packages aapt + android-framework-res (aapt1 10.0.0), unzip, perl, JDK (javap).
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=$3; ANDROID_ALL=$4; TOOL=${5:-aapt}
OUT=$TARGET/android
FW=/usr/share/android-framework-res/framework-res.apk
TOOLS=$BASE/tools

for t in aapt unzip perl javap; do
  command -v $t >/dev/null || { echo "android-res.sh: '$t' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-res.sh: $FW missing (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$ANDROID_ALL" ] || { echo "android-res.sh: $ANDROID_ALL missing (resolve dependencies first)" >&2; exit 1; }

# ---------------------------------------------------------------- 1. unpack AARs (cached)
stamp_of() { stat -c '%n %s' "$OUT"/aars/*/*.aar "$TOOLS"/android-res.sh "$TOOLS"/aapt1-compat.pl 2>/dev/null | md5sum | cut -d' ' -f1; }
STAMP=$(stamp_of)
if [ "$(cat "$OUT/unpacked.stamp" 2>/dev/null)" != "$STAMP" ] || [ ! -d "$TARGET/classes/androidx" ]; then
  rm -rf "$OUT/aar"
  mkdir -p "$OUT/aar" "$TARGET/classes" "$TARGET/test-classes"
  for kind in main test; do
    dest=$TARGET/classes; [ $kind = test ] && dest=$TARGET/test-classes
    for f in "$OUT"/aars/$kind/*.aar; do
      [ -e "$f" ] || continue
      d=$OUT/aar/$kind/$(basename "$f" .aar)
      mkdir -p "$d"
      unzip -q -o "$f" -d "$d" -x 'jni/*' 'lint.jar' 'prefab/*' 2> >(grep -v 'caution: excluded filename not matched' >&2)
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
          2> >(grep -v 'caution: excluded filename not matched' >&2)
      done
    done
  done
  # aapt2-only syntax -> aapt1 syntax (see the script's comments), in place, on the unpacked copies
  perl "$TOOLS/aapt1-compat.pl" "$OUT"/aar/main/*
  echo "$STAMP" > "$OUT/unpacked.stamp"
fi

# ---------------------------------------------------------------- 2. framework symbols newer than API 29
# aapt1 links against framework-res.apk of API 29. Libraries reference newer framework symbols
# (android:lStar in androidx.core >= 1.7, @android:color/system_* in Material's -v31 resources).
# A small extra include ("android" package, id 0x01) declares every attr and color of android-all
# (API 35, what Robolectric runs) that API 29 lacks, at its real id, so R and resources.arsc carry
# the ids the SDK-35 runtime uses. framework-res.apk stays the first -I.
if [ ! -f "$OUT/framework-patch.apk" ] || [ "$ANDROID_ALL" -nt "$OUT/framework-patch.apk" ]; then
  P=$OUT/framework-patch; rm -rf "$P"; mkdir -p "$P/res/values"
  aapt dump resources "$FW" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$P/api29.txt"
  javap -cp "$ANDROID_ALL" -constants 'android.R$attr' 'android.R$color' \
    | perl -ne 'BEGIN{$t=""} $t=$1 if /class android\.R\$(\w+)/; print "$t/$1 $2\n" if /int (\w+) = (-?\d+);/' | sort > "$P/api35.txt"
  perl -e '
    my %old; open my $o, "<", $ARGV[0]; while (<$o>) { chomp; $old{$_} = 1 }
    my %fmt = (lStar => "float");
    print "<resources>\n";
    open my $n, "<", $ARGV[1];
    while (<$n>) { my ($tn, $id) = split; next if $old{$tn}; my ($t, $name) = split m{/}, $tn;
      if ($t eq "attr") { my $f = $fmt{$name} ? " format=\"$fmt{$name}\"" : ""; print "  <attr name=\"$name\"$f/>\n" }
      else { print "  <color name=\"$name\">#ff000000</color>\n" }
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $t, $name, $id; }
    print "</resources>\n";' "$P/api29.txt" "$P/api35.txt" > "$P/res/values/public.xml"
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$P/AndroidManifest.xml"
  aapt package -f -x -M "$P/AndroidManifest.xml" -S "$P/res" -F "$OUT/framework-patch.apk"
fi

# ---------------------------------------------------------------- 3. stage the app's own res/
RES=$OUT/app/res; rm -rf "$OUT/app"; mkdir -p "$RES/values"
[ -d "$BASE/src/main/res" ] && cp -r "$BASE/src/main/res/." "$RES/"
# aapt1 rejects res/navigation*: move nav graphs to res/xml* and alias them as type "navigation",
# so @navigation/x and R.navigation.x keep working (NavInflater just reads the XML).
ALIAS=$RES/values/zz_navigation_aliases.xml
echo '<resources>' > "$ALIAS"
for nd in "$RES"/navigation*; do
  [ -d "$nd" ] || continue
  xd=$RES/xml${nd#$RES/navigation}; mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    n=$(basename "$f" .xml)
    [ -e "$xd/$n.xml" ] && { echo "android-res.sh: res/xml/$n.xml clashes with navigation/$n.xml" >&2; exit 1; }
    mv "$f" "$xd/$n.xml"
    grep -q "name=\"$n\"" "$ALIAS" || echo "  <item type=\"navigation\" name=\"$n\">@xml/$n</item>" >> "$ALIAS"
  done
  rmdir "$nd"
done
echo '</resources>' >> "$ALIAS"
perl "$TOOLS/aapt1-compat.pl" "$OUT/app"
# ids fixed by hand-written R classes (other packages than the app's) -> <public> pins
[ "$TOOL" = aapt2 ] && export PIN_ALL_ATTRS=1
HAND_PKGS=$(perl "$TOOLS/gen-public-xml.pl" "$APP_PKG" "$BASE/src/main/java" "$RES/values/zz_pinned_public.xml" "$RES" "$OUT"/aar/main/*/res)

# ---------------------------------------------------------------- 4. aapt
pkg_of() { tr '\n' ' ' < "$1" | sed 's/<!--[^>]*-->//g' | sed -n 's/.*<manifest[^>]* package="\([^"]*\)".*/\1/p'; }
S_ARGS=(-S "$RES"); A_ARGS=(); LIB_PKGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS+=(-A "$BASE/src/main/assets")
for d in "$OUT"/aar/main/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
    p=$(pkg_of "$d/AndroidManifest.xml"); [ -n "$p" ] && LIB_PKGS+=("$p")
  fi
  [ -d "$d/assets" ] && A_ARGS+=(-A "$d/assets")
done
rm -rf "$OUT/gen"; mkdir -p "$OUT/gen"
if [ "$TOOL" = aapt2 ]; then
  # compile every res dir to a .zip of .flat files (libraries cached), link: libraries as overlays
  # in order, the app's res last so that it wins
  mkdir -p "$OUT/flat"; R_ARGS=()
  for ((i = 3; i < ${#S_ARGS[@]}; i += 2)); do
    d=${S_ARGS[$i]}; z=$OUT/flat/$(basename "$(dirname "$d")").zip
    [ -f "$z" ] && [ "$z" -nt "$OUT/unpacked.stamp" ] || aapt2 compile --dir "$d" -o "$z"
    R_ARGS+=(-R "$z")
  done
  aapt2 compile --dir "$RES" -o "$OUT/flat/app.zip.tmp" || { echo "android-res.sh: aapt2 compile of the app res failed" >&2; exit 1; }
  mv "$OUT/flat/app.zip.tmp" "$OUT/app.zip"
  aapt2 link --auto-add-overlay -o "$OUT/resources.ap_" --java "$OUT/gen" \
    --manifest "$BASE/src/main/AndroidManifest.xml" \
    -I "$FW" -I "$OUT/framework-patch.apk" "${A_ARGS[@]}" \
    --min-sdk-version 24 --target-sdk-version 34 \
    "${R_ARGS[@]}" -R "$OUT/app.zip" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
else
  printf '%q ' aapt package -f -m --no-crunch --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" -I "$OUT/framework-patch.apk" "${S_ARGS[@]}" "${A_ARGS[@]}" --min-sdk-version 24 --target-sdk-version 34 -J "$OUT/gen" -F "$OUT/resources.ap_" > "$OUT/aapt.cmd"
  aapt package -f -m --no-crunch --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FW" -I "$OUT/framework-patch.apk" \
    "${S_ARGS[@]}" "${A_ARGS[@]}" \
    --min-sdk-version 24 --target-sdk-version 34 \
    -J "$OUT/gen" -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
fi

# ---------------------------------------------------------------- 5. R classes
# aapt1 writes one R.java with final constants for the app package. Libraries' bytecode reads
# their own <lib package>.R$<type>.<field> with getstatic; a field is resolved through superclasses,
# so each library R is a stub whose nested classes extend the app's (made non-final). This avoids
# ~70 copies of a 3 MB R.java (aapt1 --extra-packages) while giving every library all ids.
APP_R=$OUT/gen/${APP_PKG//.//}/R.java
perl -0pi -e 's{/\*.*?\*/}{}gs; s{^\s*\n}{}gm; s{public static final class (\w+) \{}{public static class $1 \{}g' "$APP_R"
TYPES=$(perl -ne 'print "$1\n" if /public static class (\w+) \{/' "$APP_R")
for p in $(printf '%s\n' "${LIB_PKGS[@]}" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  case " $HAND_PKGS " in *" $p "*) continue;; esac
  f=$OUT/gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done
# ---------------------------------------------------------------- 6. the device's PATH
# Robolectric is the device: the tests' PATH (set in the pom) holds the host's tools but not
# `which` or `su`, as on an unrooted phone (the app's root check runs them).
DEV=$TARGET/device-bin; rm -rf "$DEV"; mkdir -p "$DEV"
for d in /usr/local/bin /usr/bin /bin; do
  for f in "$d"/*; do
    n=${f##*/}
    case $n in which|su) continue;; esac
    [ -e "$DEV/$n" ] || ln -s "$f" "$DEV/$n"
  done
done
echo "android-res.sh: $(( ${#S_ARGS[@]} / 2 )) res dirs, $(printf '%s\n' "${LIB_PKGS[@]}" | sort -u | wc -l) library R packages, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
