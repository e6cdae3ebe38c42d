#!/bin/bash
# Run by pom.xml (generate-sources): unpacks the AARs, makes R with Debian's aapt, and copies the
# sources that build (all of src/main/java less the paths in held-out.txt) to target/src.
set -eu
cd "$(dirname "$0")/.."
T=target
# classes of an earlier build must not stand in for sources held out now: start target/classes afresh
rm -rf $T/classes
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-config/com/android/tools

res_args=()
packages=()
for f in $T/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 knows neither <id name=...> nor android:lStar
      grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g; s/<\/id>/<\/item>/g'
      grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i '/android:lStar/d'
      grep -rlE '<dimen name="[^"]*">[0-9.]+%</dimen>' "$dir/res" | xargs -r sed -i -E 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item name="\1" type="dimen">\2</item>|g'
      # nor what needs a framework newer than Debian's framework-res
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(2[6-9]\|3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
      # nor a format on a framework attribute, nor an @id that no @+id or <item type="id"> declares first
      grep -rl '<attr format="[^"]*" name="android:' "$dir/res" | xargs -r sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
      ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res" | cut -d/ -f2 | tr -d '"' | sort -u)
      declared=$(grep -rhoE 'type="id" name="[A-Za-z0-9_]+"' "$dir/res/values"* 2>/dev/null | cut -d'"' -f4 | sort -u)
      missing=$(comm -23 <(echo "$ids") <(echo "$declared") | grep . || true)
      if [ -n "$missing" ]; then
        { echo '<resources>'; for i in $missing; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$dir/res/values/zz_ids.xml"
      fi
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes || true; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# R classes of the project's own packages that the code imports
packages+=(com.tordato.countryradios com.garlano.itunerlib com.garlano.coreprovider.ads com.drabenex.xmediator.core)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.tordato.radios.sg$' | paste -sd:)

aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra" > $T/aapt.log
python3 build/lstar.py $T/generated-sources/r

# the traceroute's native library stand-in (stubs/native)
bash stubs/native/build.sh

cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tordato.radios.sg
EOF

# sources and tests less the held-out list (first word of each line is a path under src/main/java or src/test/java)
for d in main test; do
  grep -v '^\s*\(#\|$\)' held-out.txt | awk '{print $1}' | grep "^src/$d/java/" | sed "s|^src/$d/java/|/|" > $T/held-out-$d.paths || true
done
rsync -a --delete --delete-excluded --exclude-from=$T/held-out-main.paths src/main/java/ $T/src/
mkdir -p src/test/java
rsync -a --delete --delete-excluded --exclude-from=$T/held-out-test.paths src/test/java/ $T/test-src/
