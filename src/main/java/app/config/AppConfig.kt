/*
 * Holds process-wide settings that any caller can read or reassign at runtime.
 */
package app.config

object AppConfig {
    var enabled: Boolean                = true
    var repositoryPath: String          = "sampleowner/stb"
    var keywords      : List<String>    = listOf("Suga")
    var limit         : Int = 250                // default limit
}
