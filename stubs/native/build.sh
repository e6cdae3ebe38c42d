#!/bin/bash
# Builds the stand-in for libipinfo_traceroute.so (see ipinfo_traceroute.c) into target/native.
set -eu
cd "$(dirname "$0")/../.."
J=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/libipinfo_traceroute.so stubs/native/ipinfo_traceroute.c
