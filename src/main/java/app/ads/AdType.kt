/*
 * Enumerates four ad kinds: BANNER, INTER, NATIVE and REWARDED.
 */
package app.ads

enum class AdType {
    BANNER, INTER, NATIVE, REWARDED
}
