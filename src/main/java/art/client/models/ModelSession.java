/*
 * Manages the client's login session. The constructor decides whether this client is outside the
 * configured subnets, and login starts a server session through the ControllerTransactions
 * controller, then prepares user layers, alarms and the first windows. The logged-in user is
 * cached in a static Optional: login clears it, and getSessionUser refills it lazily from the
 * controller. Because the default workspace is read from that cached user, it can only be found
 * once Shared.model.currentSession is set. Layer lists are created, or copied from other users,
 * and written back with addUsers.
 */
package art.client.models;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.layersList.LayersController;
import art.client.controllers.ControllerTransactions;
import art.client.invokes.InvokesTransactions;
import art.client.permissions.CustomPermission;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserConfiguration;
import art.library.model.devices.user.UserIdentification;
import art.library.model.devices.user.UserLayers;
import art.library.model.devices.user.configuration.UserConfigurationWokspaces;
import art.library.model.transactions.client.ParametersWindow;
import art.library.model.transactions.sessions.SessionIdentification;
import art.library.model.transactions.workspace.Workspace;
import art.library.utils.common.IPUtils;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModelSession {
	/**
	 * Cache for the logged-in user. Empty means "not loaded yet", so getSessionUser fetches again
	 * on its next call.
	 */
	private static Optional <User> sessionUser = Optional.empty();
	
	public ModelSession() {
		try {
			// Start by assuming an external connection; only a subnet check that matches clears
			// it. Example: subnet is null and subnets holds two entries, with only the second in
			// range: the loop sets the flag true, then false, and breaks. If both settings are
			// null the flag stays true.
			Shared.isConnectionExternal = true;
			if(Shared.configuration.general.subnet !=null) Shared.isConnectionExternal= !IPUtils.isInRange(Shared.configuration.general.subnet);
			// The subnets list is consulted only when the single subnet is missing or did not
			// match.
			if(Shared.isConnectionExternal && Shared.configuration.general.subnets!=null) {
				for (String subnet : Shared.configuration.general.subnets) {
					Shared.isConnectionExternal= !IPUtils.isInRange(subnet);
					if(!Shared.isConnectionExternal)
						break; 
				}
			}
		} catch (Exception ex) {
		}
	}
	private static void resetSessionUser() {
		sessionUser = Optional.empty();
	}
	
	public static void login(String username, String password) throws SerializationException, Exception {
		try {
			// reset session user
			resetSessionUser();

			// init controllers
			ControllerTransactions  controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
			
			// get user identification
			UserIdentification userIdentification = initialiseUserIdentification(username,password,controller);
			
			// create a session
			Shared.model.currentSession=controller.startSession(new SessionIdentification(), new UserIdentification[]{userIdentification});
			
			// after login 
			afterLogin(controller, userIdentification);
		}
		catch(SerializationException ex) {
			ex.printStackTrace();
			Logger.getLogger(ModelSession.class.getName()).log(Level.INFO, "", ex);
			throw ex;
		}
	}
	private static UserIdentification initialiseUserIdentification(String username, String password, ControllerTransactions  controller) throws Exception {
		UserIdentification userIdentification =new UserIdentification();
		// If both credentials are given they are used. If either is null, the identification comes
		// from controller.getUserLDAP() instead.
		if (username!=null&&password!=null) {
			userIdentification.username=username;
			userIdentification.password=password;
		}
		else {
			userIdentification = controller.getUserLDAP();
		}
		return userIdentification;
	}
	private static void afterLogin(ControllerTransactions  controller, UserIdentification userIdentification) throws SerializationException {
		// Runs before the permission check, so stored layers are updated even for a user who is
		// then rejected.
		updateUserLayers(controller, userIdentification);
		
		// The session has already been started when this check fails; the exception just ends
		// login with "User without permissions".
		if(CustomPermission.PERMISSION.GENERAL_MAP_WINDOW.visitable()) {
			Shared.model.modelAlarms.setAlarmsInformation(new ArrayList<>(Arrays.asList(controller.getAlarmsInformation(Shared.configuration.general.language))));
			Optional<Workspace> optDefaultWorkspace = getDefaultWorkspaceOpt();
			// A missing workspace, a null window list or an empty one all fall back to a single
			// new map window, queued on the Swing event thread.
			if(!optDefaultWorkspace.isPresent() || optDefaultWorkspace.get().lparametersWindow ==null || optDefaultWorkspace.get().lparametersWindow.isEmpty()) {
				EventQueue.invokeLater(GuiManager::newMapWindow);
			}else {
				// Each saved window is opened in list order on the calling thread through
				// loadParametersWindow.
				optDefaultWorkspace.get().lparametersWindow.stream().forEach(ModelSession::loadParametersWindow);
			
			}
		}else {
			throw new SerializationException("User without permissions");
		}
	}
	
	private static void updateUserLayers( ControllerTransactions  controller, UserIdentification userIdentification) {
		try {
			// Covers every username in the current session. Users with no layers get the initial
			// layer set, keyed by the identifier of the identification used to log in.
			User[] lUser = controller.getUsers(Shared.model.currentSession.getUsernames(), 0);
			for (User user : lUser) {
				if(user.getUserLayers()==null) {
					user.getDeviceConfiguration().layers = new UserLayers(userIdentification.getIdentifier(), LayersController.generateInitialLayers());
				}
			}
			// All fetched users are written back, including unchanged ones.
			controller.addUsers(lUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Merges the camera sequences of every user in the current session into one list. Users with
	 * no configuration, video settings or sequence list are skipped. On failure the list built so
	 * far is returned.
	 */
	public List<CameraInformationSequence> getSessionListCameraSequence(){
		List<CameraInformationSequence> lcameraSequence = new ArrayList<CameraInformationSequence>();
		try {
			// Get controller
			ControllerTransactions controller =(ControllerTransactions)(Shared.model.getController(ControllerTransactions.class.getName()));
			
			User[] luser = controller.getUsers(Shared.model.currentSession.getUsernames(),0);
			for (User user : luser) {
				if(user.getDeviceConfiguration()!= null) {
					UserConfiguration configuration = user.getDeviceConfiguration();
					if(configuration.video!=null&&configuration.video.lcameraSequence!=null)
						lcameraSequence.addAll(configuration.video.lcameraSequence);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return lcameraSequence;
	}
	
	private static void loadParametersWindow(ParametersWindow   parametersWindow) {
		try {
			GuiManager.openWindowWithParameters(parametersWindow);
			// Pauses 5 ms between consecutive window openings. Exceptions are swallowed, so one
			// failing window does not stop the rest of the forEach.
			Thread.sleep(5);
		}catch(Exception ex) {
			
		}
		
	}
	public static Optional<Workspace> getDefaultWorkspaceOpt() {
		Optional<Workspace> opt = Optional.empty();
		Optional<User> optSessionUser = getSessionUser();
		if(!optSessionUser.isPresent())
			return opt;
		// Assumes the cached user has a device configuration.
		UserConfigurationWokspaces configurationWokspaces = optSessionUser.get().getDeviceConfiguration().workspaces;
		if(configurationWokspaces==null || configurationWokspaces.defaultWorkspace==null)
			return opt;
		try {
			// The default workspace is stored as "folder&;name". For example, "Ops&;Main" gives
			// folder "Ops" and name "Main". A value without "&;" makes index 1 throw; that is
			// caught below, the message is printed and the result is empty.
			String workspaceFolder = configurationWokspaces.defaultWorkspace.split("&;")[0];
			String workspaceName = configurationWokspaces.defaultWorkspace.split("&;")[1];
			opt = getWorkspaceOpt(workspaceFolder, workspaceName);
		}catch(Exception ex) {
			System.out.println("Default workspace cannot be loaded: "+ex.getMessage());
		}
		return opt;
	}
	private static Optional<Workspace> getWorkspaceOpt(String folder, String name) throws SerializationException{
		// A null object from InvokesTransactions becomes an empty Optional.
		return Optional.ofNullable((Workspace)InvokesTransactions.getObject(Workspace.class.getName(), name, folder));
	}
	
	public static void refreshSessionUser() {
		resetSessionUser();
		getSessionUser();
	}
	public static Optional<User> getSessionUser(){
		if(sessionUser.isPresent())
			return sessionUser;
		Optional<User> opt = Optional.empty();
		try {
			// Get controller
			ControllerTransactions controller =(ControllerTransactions)(Shared.model.getController(ControllerTransactions.class.getName()));
			// Asks only for the first logged-in identification's user.
			User[] luser = controller.getUsers(new String[]{Shared.model.currentSession.getUsersIdentificationLogged().get(0).getIdentifier()},0);
			// The user is accepted only if the returned identifier equals the requested one.
			// Otherwise the result stays empty and the next call retries.
			if(luser[0].getIdentifier().equals(Shared.model.currentSession.getUsersIdentificationLogged().get(0).getIdentifier())) {
				opt = Optional.ofNullable(luser[0]);
				opt.ifPresent(ModelSession::checkUserLayers);
			}
		}catch(Exception ex) {
			
		}
		sessionUser = opt;
		return sessionUser;
	}
	/**
	 * Ensures the user has a non-null layer holder. If its list is empty, the layers of the first
	 * listed user that has a non-empty list are copied in and saved, and the search stops there.
	 * Users that fail to load or save are skipped, and the next one is tried.
	 */
	public static void checkUserLayers(User user) {
		if(user.getDeviceConfiguration().layers==null)
			user.getDeviceConfiguration().layers = new UserLayers(user.getIdentifier(), new ArrayList<>());
		if(user.getDeviceConfiguration().layers.lLayers.isEmpty()) {
			for (String userName : InvokesTransactions.listUsers().orElse(new String[0])) {
				Optional<User> dbUserOpt = InvokesTransactions.getUser(userName);
				try {
					if(dbUserOpt.isPresent()) {
						User dbUser = dbUserOpt.get();
						if(dbUser.getDeviceConfiguration().layers!=null && !dbUser.getDeviceConfiguration().layers.lLayers.isEmpty()) {
							user.getDeviceConfiguration().layers.lLayers.addAll(dbUser.getDeviceConfiguration().layers.lLayers);
							// Get controller
							ControllerTransactions controller =(ControllerTransactions)(Shared.model.getController(ControllerTransactions.class.getName()));
							controller.addUsers(new User[] {user});
							break;
						}
					}
				}catch(Exception ex) {
				}
			}
		}
	}
}
