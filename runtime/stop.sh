#!/bin/bash
# Stops the workbench, and the Xvfb that runtime/start.sh started for it.
RUN=$(cd "$(dirname "$0")/.." && pwd)/target/run
for p in eclipse xvfb; do
  [ -f "$RUN/$p.pid" ] && kill "$(cat "$RUN/$p.pid")" 2>/dev/null
  rm -f "$RUN/$p.pid"
done
exit 0
