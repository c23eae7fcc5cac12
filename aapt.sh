#!/bin/sh
# Run by Maven in generate-sources, after the androidx AARs are copied to target/aar: puts their
# classes into target/classes and makes R with Debian's aapt from the app's and the AARs' res.
set -e
cd "$(dirname "$0")"
res=""
packages=""
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        # Debian's aapt rejects the short <id name=.../> form.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case "$package" in
        # The project holds these two R classes itself.
        androidx.lifecycle.runtime|androidx.lifecycle.extensions) ;;
        *) packages="$packages:$package" ;;
    esac
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "${packages#:}" -F target/resources.ap_
