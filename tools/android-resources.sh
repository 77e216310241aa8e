#!/usr/bin/env bash
# Puts the AARs' classes on the class path and compiles the Android resources with Debian's aapt.
# Run by the build (generate-sources) from the project root; see pom.xml.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r" "$T/main-src"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # $1: folder of AARs, $2: classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$T/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"; done
    echo "$dir"
  done
}
unpack "$T/aar/main" "$T/classes" > "$T/aar-main.txt"
unpack "$T/aar/test" "$T/test-classes" > /dev/null

res_args=(-S src/main/res)
packages=()
while read -r dir; do
  [ -d "$dir/res" ] || continue
  # aapt 1 knows neither the short <id name=.../> form nor android:lStar (API 31).
  { grep -rlE "<id name=|android:lStar" "$dir/res" || true; } | while read -r f; do
    sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' "$f"
  done
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$T/aar-main.txt"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# The checked-in R.java is the app's R: aapt is held to its ids by res/values/public.xml.
generated="$T/generated-sources/r/com/garrodor/ct100/R.java"
python3 - "$generated" src/main/java/com/garrodor/ct100/R.java <<'PY'
import re, sys
ids = lambda p: {(t, n): int(v, 0) for t, body in re.findall(r"class (\w+) \{(.*?)\n\s*\}", open(p).read(), re.S)
                 for n, v in re.findall(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", body)}
gen, kept = ids(sys.argv[1]), ids(sys.argv[2])
bad = [k for k, v in kept.items() if gen.get(k) != v]
if bad:
    sys.exit(f"aapt gave other ids than R.java for {bad}")
PY
rm "$generated"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garrodor.ct100
PROPS
