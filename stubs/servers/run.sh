#!/bin/bash
# Starts every stand-in server of stubs/servers (*.py, each on its own loopback port), runs the command given, then
# stops them. Used by the README's test and start commands and by .ci/run.
cd "$(dirname "$0")/../.."
pids=()
for s in stubs/servers/*.py; do
  [ -f "$s" ] || continue
  python3 "$s" > "target/$(basename "$s" .py).log" 2>&1 &
  pids+=($!)
done
trap 'kill ${pids[@]} 2>/dev/null' EXIT
sleep 1
"$@"
