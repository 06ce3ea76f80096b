/*
 * Gives each plugin message one shared Message object held by an enum constant, so callers send,
 * broadcast or fill in placeholders through the constant. Every method just forwards to that
 * Message.
 */
package be.galribex.ccmd.utils.enums;

import be.galribex.ccmd.Main;
import be.galribex.core.common.messages.Message;

import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public enum Messages {

    /**
     * HELP and the two config-backed errors call Message.fromConfig with the current language
     * once, when the enum class is first initialized. The other constants are fixed text using &
     * colour codes.
     */
    HELP                    (Message.fromConfig(Main.language.get(), "help")),
    SAVED_ITEM              (new Message("&2[CustomCommands] &aThe item {name} was successfully saved !")),
    SAVED_LOCATION          (new Message("&2[CustomCommands] &aThe location {name} was successfully saved !")),
    ERROR_PERMISSION        (Message.fromConfig(Main.language.get(), "error.permission")),
    ERROR_NOT_A_NUMBER      (Message.fromConfig(Main.language.get(), "error.not-a-number")),
    ERROR_ITEM              (new Message("&4[CustomCommands] &cIt's impossible to save the item in your hand !")),
    ERROR_ALPHANUMERIC      (new Message("&4[CustomCommands] &c{name} isn't alphanumeric !"));

    private Message message;

    private Messages(String message) {
        this.message = new Message(message);
    }

    private Messages(Message message) {
        this.message = message;
    }

    public Message get() {
        return message;
    }

    /**
     * Fills a token such as {name} in SAVED_ITEM by forwarding to Message.replace, with the cast
     * narrowing its result to Message.
     */
    public Message replace(String toReplace, Object replacement) {
        return (Message) message.replace(toReplace, replacement);
    }

    public void send(CommandSender... target) {
        message.send(target);
    }

    /**
     * List overload for sending to many recipients, alongside the varargs form above.
     */
    public void send(List<? extends CommandSender> targets) {
        message.send(targets);
    }

    public void broadcast() {
        message.broadcast();
    }

    public void broadcast(List<World> worlds) {
        message.broadcast(worlds);
    }
}
