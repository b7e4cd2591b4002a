#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the androidx AARs, puts their classes on the
# class paths, and makes the R classes and the resources apk for Robolectric with Debian's aapt.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
stamp="$target/aars/stamp"
current=$(ls "$target/aars/main" "$target/aars/test" | sort | md5sum)
if [ "$(cat "$stamp" 2>/dev/null)" != "$current" ]; then
  rm -rf "$target/aar" "$target/classes" "$target/test-classes"
  for scope in main test; do
    out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
    mkdir -p "$out"
    for aar in "$target/aars/$scope"/*.aar; do
      name=$(basename "$aar" .aar)
      [ "$scope" = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
      dir="$target/aar/$scope/$name"
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
      # aapt v1 rejects <id name="x"/> in some library values files.
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    done
  done
  echo "$current" > "$stamp"
fi

res=(-S src/main/res)
packages=(com.allevan.android.goevent)
for dir in "$target"/aar/*/*; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# The bundled schedule database of each language is made from its SQL text.
rm -rf "$target/assets" && mkdir -p "$target/assets" && cp -r src/main/assets/. "$target/assets/"
for sql in src/main/sql/schedule_*.sql; do
  sqlite3 "$target/assets/$(basename "$sql" .sql).sqlite" < "$sql"
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A "$target/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.allevan.downloadfestivalaustralia
PROPS
