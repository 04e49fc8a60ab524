// A plain stand-in for the game's server, which is not rebuilt here. Run: java stubs/GameServer.java <data file>
// To each game that connects on this machine's port 5055 it sends the file's ';'-separated fields, then prints each request.
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GameServer
{
	public static void main(String[] args) throws Exception
	{
		ServerSocket server = new ServerSocket(5055, 10, InetAddress.getLoopbackAddress());
		while (true)
		{
			Socket socket = server.accept();
			new Thread(() -> serve(socket, args[0])).start();
		}
	}

	static void serve(Socket socket, String file)
	{
		try
		{
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			for (String line : Files.readAllLines(Paths.get(file)))
				if (!line.isEmpty() && !line.startsWith("#"))
					for (String field : line.split(";"))
						out.writeUTF(field);
			out.writeUTF("end");
			out.flush();
			System.out.println("game connected, player's data sent");
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true)
				System.out.println(in.readUTF());
		}
		catch (Exception e)
		{
			System.out.println("game left: " + e);
		}
	}
}
