/*
 * Empty marker class that implements StartupManager.StartupStage and adds no members.
 */
package app.startup.init;

public class StartupManager$2 implements StartupManager.StartupStage {
}
