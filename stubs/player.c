/* Stand-in for the Cocos2d-x engine's native library "player": an empty shared library, so that PTPlayer's System.loadLibrary("player") succeeds. */
