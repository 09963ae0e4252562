#!/bin/bash
# Stand-in for the installer's native-library setup, which the agent runs on macOS when its
# libraries in /remoteagent/lib are missing. Those are macOS builds that do not exist here: it
# notes in setup.log beside it that it ran, and installs nothing.
cd "$(dirname "$0")"
echo "$(date '+%F %T') setup: the native libraries in /remoteagent/lib are absent" >> setup.log
