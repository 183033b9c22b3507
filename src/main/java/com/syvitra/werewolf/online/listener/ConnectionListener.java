/*
 * Callback that receives the Client when a connection is made.
 */
package com.syvitra.werewolf.online.listener;

import com.syvitra.werewolf.online.Client;

public interface ConnectionListener {

	public void onConnected(Client client);
	
}
