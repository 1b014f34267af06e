// Stand-in for the B4A runtime's SocketWrapper (not the real runtime): ServerSocketWrapper, a server
// socket on a port, which also tells the device's own IP address.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.ServerSocket;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		private ServerSocket socket;
		private BA ba;
		private String eventName;

		/** Opens a server socket on the port (0: any free port); events go under eventName. */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
			socket = new ServerSocket(port);
		}

		/** The device's IPv4 address on its active network, or "127.0.0.1" when it has none. */
		public String GetMyIP() {
			ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network n = cm == null ? null : cm.getActiveNetwork();
			LinkProperties lp = n == null ? null : cm.getLinkProperties(n);
			if (lp != null)
				for (LinkAddress a : lp.getLinkAddresses()) {
					InetAddress ip = a.getAddress();
					if (ip instanceof Inet4Address && !ip.isLoopbackAddress())
						return ip.getHostAddress();
				}
			return "127.0.0.1";
		}

		/** Closes the server socket. */
		public void Close() throws IOException {
			if (socket != null)
				socket.close();
		}
	}
}
