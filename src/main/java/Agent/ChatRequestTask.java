/*
 * Asks the user in a SessionNotifyDlg whether to accept a chat session, reports the answer to the
 * auth client as 1 or 0, and on acceptance stores cmdData as the room id and launches the chat;
 * exceptions are swallowed.
 */
package Agent;

import Agent.core.AgentConfig;
import Agent.modal.SessionNotifyDlg;

final class ChatRequestTask implements Runnable
{
	private AgentWindow owner;
	
    ChatRequestTask(AgentWindow owner)
	{
        this.owner = owner;
    }

	public final void run()
	{
		try
		{
			String message = String.format(owner.messages.getString("S_MSG_SESSIONREQUEST_CHAT"), "AssistPoint", owner.cmdText);
			SessionNotifyDlg notifyDlg = new SessionNotifyDlg(owner.shell, message, owner.cmdType);
			
			if(notifyDlg.confirm())
			{
				AgentConfig.getInstance().getAuthClient().sendSearchRequest(1);
				// autoStart is false only while launchChat runs, then set back to true.
				owner.autoStart = false;
				AgentConfig.getInstance().getLoginResult().roomId = owner.cmdData;
				System.out.println("m_roomID : "+owner.cmdData);
				owner.launchChat();
				owner.autoStart = true;
			}
			else
			{
				AgentConfig.getInstance().getAuthClient().sendSearchRequest(0);
			}
		}
		catch(Exception err){}
	}
}
