/*
 * Stand-in for the carrier game SDK's native library megjb: an empty shared library, so that
 * CmgameApplication's System.loadLibrary("megjb") finds one.
 */
