/*
 * Checks a remote update service for a newer plugin version and can download the new jar into the
 * plugins directory. Both update(), run for one sender, and the repeating task set up by
 * registerTask() call checkForUpdate(). It returns the first response line, read as
 * "version_removeConfig_removeDatabase". Only update() goes on to call download() and then tells
 * the sender the manual install steps. Both entry points share the plugin name held in the static
 * field.
 */
package be.galribex.customcommands.utils;

import be.galribex.customcommands.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class	AutoUpdate
{
    /**
     * Read once, when the class loads, so Main.ins must already be set before any method here is
     * first used.
     */
    private static	String plugin = Main.ins.getDescription().getName();

    /**
     * Returns true only when the versions already match; a download attempt returns false whether
     * or not it worked.
     */
    public static boolean	update(CommandSender sender)
    {
        String	updateVersionBrut = checkForUpdate();

        if (updateVersionBrut == null)
        {
            sender.sendMessage("§cUnable to contact the update server.");
            return false;
        }

        // For the reply "1.2_true_false", the version is "1.2", remove_config is true and
        // remove_database is false; a bare "1.2" leaves both flags false because of the length
        // checks.
        String	updateVersion = updateVersionBrut.split("_")[0];
        String	actualVersion = Main.ins.getDescription().getVersion();
        // Boolean.parseBoolean gives true only for "true" in any case, so any other flag text
        // counts as false.
        boolean remove_config = updateVersionBrut.split("_").length > 1 && Boolean.parseBoolean(updateVersionBrut.split("_")[1]);
        boolean remove_database = updateVersionBrut.split("_").length > 2 && Boolean.parseBoolean(updateVersionBrut.split("_")[2]);

        // Plain string equality, so any difference from the remote version leads to a download,
        // not just a higher number.
        if (updateVersion.equals(actualVersion))
        {
            sender.sendMessage("§a" + plugin + " is up to date !");
            return true;
        }

        sender.sendMessage("§aDownloading version §2" + updateVersion + " §a...");

        if (!download(updateVersion))
            sender.sendMessage("§cUnable to download the file.");

        else
        {
            sender.sendMessage("§aDownload complete ! Follow the steps to finish the update :");
            sender.sendMessage("");
            sender.sendMessage("§a- Stop your server");
            sender.sendMessage("§a- Remove the actual §2.jar §aplugin");
            if (remove_config)
                sender.sendMessage("§a- Remove §aconfig.yml");
            if (remove_database)
                sender.sendMessage("§a- Remove §adatabase.yml");
            sender.sendMessage("§a- Open §2" + plugin + "-v" + updateVersion + ".zip");
            sender.sendMessage("§a- Put the right file into your §2plugins §adirectory");
            sender.sendMessage("§a- Start your server");
            sender.sendMessage("");
            sender.sendMessage("§aThere you go ! :D");
        }

        return false;
    }

    public static void	registerTask()
    {
        // The first run starts at once (delay 0) and then repeats every 12000 ticks, which is ten
        // minutes at 20 ticks per second, off the main server thread.
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                String	updateVersionBrut = checkForUpdate();

                if (updateVersionBrut == null)
                    return;

                String	updateVersion = updateVersionBrut.split("_")[0];
                String	actualVersion = Main.ins.getDescription().getVersion();

                if (!updateVersion.equals(actualVersion))
                {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[" + plugin + "] A new version is available : " + updateVersion + " !");
                    // Only online players with the permission "<plugin>.update" are told; the
                    // console always is.
                    for (Player player : Bukkit.getOnlinePlayers())
                        if (player.hasPermission(plugin + ".update"))
                            player.sendMessage(ChatColor.GREEN + "[" + plugin + "] A new version is available : " + updateVersion + " !");
                }
            }
        }.runTaskTimerAsynchronously(Main.ins, 0, 12000);
    }

    /**
     * Returns null when any exception occurs, which both callers read as an unreachable server.
     */
    static String checkForUpdate()
    {
        String	reponse = null;

        try
        {
            URL	url = new URL("https://updates.example/services/v2/plugins/" + plugin + "/update.php");
            HttpURLConnection	conn = (HttpURLConnection)url.openConnection();
            // Enabling output makes HttpURLConnection send a POST whose body is the text "?check".
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write("?check");
            wr.close();

            BufferedReader	rd;

            // A 200 status reads the normal body; any other status reads the error body instead.
            if (conn.getResponseCode() == 200)
            {
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }
            else
            {
                rd = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }

            // Only the first line is kept; an empty body gives null.
            reponse = rd.readLine();
            rd.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return reponse;
    }

    static boolean	download(String	updateVersion)
    {
        URL		url = null;
        // The path is relative to the working directory and uses only the plugins folder's name,
        // for example "plugins".
        File	file = new File(Main.ins.getDataFolder().getParentFile().getName());

        try
        {
            // For plugin "CustomCommands" and version "1.2", the request ends in
            // ".../files/CustomCommands-v1.2.jar".
            url = new URL("https://updates.example/services/v2/plugins/" + plugin +
                          "/files/" + plugin +
                          "-v" + updateVersion + ".jar");
        }
        catch (MalformedURLException e)
        {
            return false;
        }

        try
        {
            InputStream			is = url.openStream();
            OutputStream		os;

            // Save the jar directly into the plugins directory, keeping only its file name
            File				finaldest = new File(file + "/" + url.getFile().replace("services/v2/plugins/" + plugin + "/files/", ""));
            finaldest.getParentFile().mkdirs();
            // createNewFile leaves an existing file alone, and the FileOutputStream below then
            // truncates it, so an earlier download with the same name is overwritten.
            finaldest.createNewFile();
            os = new FileOutputStream(finaldest);

            byte[]				data = new byte[1024];
            int					count;

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((count = is.read(data, 0, data.length)) != -1)
                os.write(data, 0, count);

            os.flush();
            is.close();
            os.close();

            return true;
        }
        catch (Exception ec)
        {
            // Any I/O failure is printed and ends in false.
            ec.printStackTrace();
        }
        return false;
    }
}
