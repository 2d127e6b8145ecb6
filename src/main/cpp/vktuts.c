/* The app's native library "vktuts": Loader loads it to tell a supported device; no Java code calls into it. */
int vktuts_version(void) { return 1; }
