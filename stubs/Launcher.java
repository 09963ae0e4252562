// Stand-in for the chat program (Launcher in chat.jar) that the agent launches: the viewer
// stand-in's work, announced to the agent as a chat.

public class Launcher {
    public static void main(String[] args) throws Exception {
        JavaViewerx.run(args, 'C');
    }
}
