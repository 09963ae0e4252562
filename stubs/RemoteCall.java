// Stand-in for the installation's startup module (RemoteCall in startup.jar) that the agent hands
// over to when it restarts for an update. The module is outside this project: this one notes in
// startup.log, in its working directory, that it ran, with its arguments and the update address
// that info.conf there names, and starts nothing.

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class RemoteCall {
    public static void main(String[] args) throws Exception {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " startup: RemoteCall "
                + Arrays.toString(args) + " " + String.join(" ", Files.readAllLines(Paths.get("info.conf"))) + "\n";
        Files.write(Paths.get("startup.log"), line.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
