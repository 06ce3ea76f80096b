package be.galribex.customcommands.utils;

public class	Web
{
    // The update site's answer, "<version>:<remove config>:<remove database>", or "failed" when it can't be reached.
    public static String	check()
    {
        String	reponse = AutoUpdate.checkForUpdate();

        return reponse == null ? "failed" : reponse.replace("_", ":");
    }

    // Downloads the version that the update site offers.
    public static boolean	download()
    {
        String	reponse = AutoUpdate.checkForUpdate();

        return reponse != null && AutoUpdate.download(reponse.split("_")[0]);
    }
}
