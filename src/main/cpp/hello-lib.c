/* The app's native library "hello-lib": Loader loads it to tell a supported device; no Java code calls into it. */
int hello_lib_version(void) { return 1; }
