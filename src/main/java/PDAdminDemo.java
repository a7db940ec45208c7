/*
 * Runs a scripted walk-through of the administration API against a live server. main reads the
 * admin password while a background thread keeps overwriting the console, builds a context from
 * the admin name, password and config URL, then creates a group and a user in it, reads and
 * changes the user, deletes both, lists users, triggers an expected failure and shuts down. One
 * PDMessages object is shared by every call, and processMsgs runs after each call to print and
 * clear it so messages never carry over to the next step. PDAdmin.initialize has to come before
 * any other call and shutdown after the last one, while handlePDException reports failures by
 * message code.
 */
import com.tivoli.pd.jadmin.PDAdmin;
import com.tivoli.pd.jadmin.PDGroup;
import com.tivoli.pd.jadmin.PDUser;
import com.tivoli.pd.jutil.PDContext;
import com.tivoli.pd.jutil.PDException;
import com.tivoli.pd.jutil.PDMessage;
import com.tivoli.pd.jutil.PDMessages;
import com.tivoli.pd.jutil.PDRgyGroupName;
import com.tivoli.pd.jutil.PDRgyUserName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class PDAdminDemo {

   private final static String sCodeID =
      "$Id: @(#)95  1.5 src/com/tivoli/pd/jadmin/demo/PDAdminDemo.java, pd.jadmin, pd390, "
      +"020405b 02/02/25 16:50:30 $";

   public final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
      +"5748-XX8\n"
      +"(c) Copyright International Business Machines Corp. 2001, 2002\n"
      +"All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or disclosure\n"
      +"restricted by GSA ADP Schedule Contract with IBM Corp.\n";

   /**
    * Takes two or three arguments; an IOException from reading standard input is thrown out of
    * main rather than caught.
    */
   public static void main(String[] args) throws IOException
   {
      String adminName;
      String configURLStr;
      String rgySuffix;
      char[] adminPassword;
      PDMessages msgs;
      PDContext ctxt;
      String prog = "PDAdminDemo";
      msgs = new PDMessages();
      URL configURL;
      String group;
      String rgyGroup;
      PDRgyGroupName pdRgyGroupName;
      ArrayList groupList;
      String user;
      String rgyUser;
      PDRgyUserName pdRgyUserName;
      String password;
      boolean ssoUser;
      boolean pwdPolicy;
      String firstName;
      String lastName;
      PDUser pdUser;
      String description;
      String pwd;
      ArrayList alst;
      // Any other argument count prints the usage text and exits with status 1 before any prompt
      // or server call.
      if (args.length != 2 && args.length != 3) {
         System.out.println("Usage:");
         System.out.println("\tPDAdminDemo <adminUser> <configURL> [<rgySuffix>]");
         System.out.println("where");
         System.out.println("\t<adminUser>\ta Policy Director user with administrative");
         System.out.println("\t           \tcapabilities (for example, sec_master).");
         System.out.println("\t<configURL>\ta URL for the configuration file created by the");
         System.out.println("\t           \tSvrSslCfg configuration utility.  This URL must");
         System.out.println("\t           \tspecify the file: protocol (for example,");
         System.out.println("\t           \tfile:///C:/tmp/pd/pdadmin.properties).");
         System.out.println("\t<rgySuffix>\t(LDAP installations only) the LDAP registry suffix");
         System.out.println("\t           \tunder which Policy Director users and groups will");
         System.out.println("\t           \tbe created (for example, o=tivoli,c=us).");
         System.exit(1);
      }
      adminName = args[0];
      configURLStr = args[1];
      // Used when no third argument is given; both names below are built as cn=<name>,<suffix>, so
      // TestGroup1 becomes cn=TestGroup1,o=tivoli,c=us.
      rgySuffix = "o=tivoli,c=us";
      if (args.length == 3) {
         rgySuffix = args[2];
      }
      Locale locale = new Locale("ENGLISH","US");
      configURL = null;
      // The eraser starts only after the prompt is printed, then repeatedly prints a backspace and
      // a space so typed characters are overwritten as they appear.
      ConsoleEraser consoleEraser = new ConsoleEraser();
      System.out.print("Password: ");
      BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
      consoleEraser.start();
      // If standard input is closed, readLine returns null and toCharArray throws a
      // NullPointerException outside the main try, ending main once the eraser is stopped.
      try {
         adminPassword = stdin.readLine().toCharArray();
      }
      finally {
         // Running in finally stops the loop even if readLine throws; the eraser is not a daemon
         // thread, so a loop left running would keep the JVM alive after main ends.
         consoleEraser.setRunning(false);
      }
      System.out.print("\n");
      try {
         System.out.println("Initializing PDAdmin...\n");
         // Must run before the context is created; any messages it produced are printed and
         // cleared straight away.
         PDAdmin.initialize(prog,msgs);
         processMsgs(msgs);
         // A malformed URL string throws here and is handled by the general Exception catch,
         // skipping every later step.
         configURL = new URL(configURLStr);
         System.out.println("Creating a context...\n");
         ctxt = new PDContext(locale,adminName,adminPassword,configURL);
         // Wipe the password from memory once the context holds it
         for (int i = 0; i < adminPassword.length; ++i) {
            adminPassword[i] = 0;
         }
         group = "TestGroup1";
         rgyGroup = "cn=" + group + "," + rgySuffix;
         pdRgyGroupName = new PDRgyGroupName(rgyGroup);
         System.out.println("Creating a group...\n");
         // The group is created first because the user below is added to it by name through
         // groupList.
         PDGroup.createGroup(ctxt,group,pdRgyGroupName,null,null,msgs);
         processMsgs(msgs);
         user = "DemoUser";
         firstName = "Demo";
         lastName = "User";
         password = "DemoPassword";
         description = "Demo Description";
         rgyUser = "cn=" + user + "," + rgySuffix;
         // For the default suffix this registry name is cn=DemoUser,o=tivoli,c=us, carrying the
         // first and last name given above.
         pdRgyUserName = new PDRgyUserName(rgyUser,firstName,lastName);
         ssoUser = false;
         pwdPolicy = true;
         groupList = new ArrayList();
         groupList.add(group);
         System.out.println("Creating a user...\n");
         // groupList holds only TestGroup1, so the new user joins the group just created; the
         // password is passed as a char array.
         PDUser.createUser(ctxt,user,pdRgyUserName,description,password.toCharArray(),groupList,
                           ssoUser,pwdPolicy,msgs);
         processMsgs(msgs);
         System.out.println("Getting a user...\n");
         pdUser = new PDUser(ctxt,user,msgs);
         processMsgs(msgs);
         System.out.println("User " + user + ".isAccountValid: "+pdUser.isAccountValid()+"\n");
         System.out.println("Setting the user's account to valid using the instance set method ...\n");
         pdUser.setAccountValid(ctxt,true,msgs);
         processMsgs(msgs);
         pwd = "New1Password";
         System.out.println("Changing the user's password using the instance set method ...\n");
         pdUser.setPassword(ctxt,pwd.toCharArray(),msgs);
         processMsgs(msgs);
         System.out.println("Getting the user...\n");
         // A fresh PDUser is built to read the state after the two instance set calls, and printed
         // whole on the next line.
         pdUser = new PDUser(ctxt,user,msgs);
         processMsgs(msgs);
         System.out.println(pdUser);
         System.out.println("Setting the user's account to invalid using the static set method ...\n");
         // The static form changes the user on the server by name and does not touch the local
         // pdUser, so it is fetched again below to show the new value.
         PDUser.setAccountValid(ctxt,user,false,msgs);
         processMsgs(msgs);
         System.out.println("Getting the user...\n");
         pdUser = new PDUser(ctxt,user,msgs);
         processMsgs(msgs);
         System.out.println("User " + user + ".isAccountValid: "+pdUser.isAccountValid()+"\n");
         System.out.println("Deleting the group...\n");
         PDGroup.deleteGroup(ctxt,group,true,msgs);
         processMsgs(msgs);
         System.out.println("Deleting the user...\n");
         PDUser.deleteUser(ctxt,user,true,msgs);
         processMsgs(msgs);
         System.out.println("Listing the users...\n");
         // Runs after both deletions, so the printed list reflects the registry without the demo
         // user and group.
         alst=PDUser.listUsers(ctxt,"*",0L,false,msgs);
         processMsgs(msgs);
         System.out.println(alst);
         // A null context is expected to raise a PDException
         try {
            // The inner catch lets the walk-through continue to shutdown after this deliberate
            // failure.
            pdUser = new PDUser(null,"dummyUser",msgs);
            processMsgs(msgs);
         }
         catch (PDException e) {
            System.out.println("Expected exception caught:");
            handlePDException(e);
         }
         System.out.println("Shutting down PDAdmin...\n");
         PDAdmin.shutdown(msgs);
         processMsgs(msgs);
      }
      catch (PDException e) {
         e.printStackTrace();
         handlePDException(e);
      }
      catch (Exception e) {
         System.out.println("*****Error in PDAdminDemo*****");
         e.printStackTrace();
      }
   }

   static void processMsgs(PDMessages msgs)
   {
      // With no messages queued, nothing is printed and the object is left as it is.
      if (msgs.size() > 0) {
         System.out.println("Msgs are: " + msgs+"\n");
         msgs.clear();
      }
   }

   /** Keeps overwriting the console while the password is typed. */
   static class ConsoleEraser extends Thread {
      private volatile boolean running = true;

      /**
       * Spins with no pause, printing as fast as it can until setRunning(false); running is
       * volatile so the main thread's write is seen by this loop.
       */
      public void run() {
         while (running) {
            System.out.print("\b ");
         }
      }

      public void setRunning(boolean r) {
         this.running = r;
      }
   }

   /**
    * Casts without a check, so callers must pass a PDException; a null message list prints
    * nothing.
    */
   static void handlePDException(Exception e)
   {
      int msgCode = 0;
      PDException pd = (PDException)e;
      PDMessages msgs = pd.getMessages();
      if (msgs != null) {
         for (Iterator pdi = msgs.iterator(); pdi.hasNext(); ) {
            PDMessage msg = (PDMessage)pdi.next();
            msgCode = msg.getMsgCode();
            // Codes not listed fall to default and are skipped silently, so only the three known
            // conditions produce output.
            switch (msgCode) {
               case 813334628 : // invalid context parameter
                  System.out.println("*** Invalid Context Parameter ***");
                  System.out.println("Message text is: "+msg.getMsgText()+"\n");
                  break;
               case 813334629 : // invalid PDMessages parameter
                  System.out.println("*** Invalid PDMessage Parameter ***");
                  System.out.println("Message text is: "+msg.getMsgText()+"\n");
                  break;
               case 813334644 : // server cannot be contacted
                  System.out.println("*** The Server cannot be contacted ***");
                  System.out.println("Message text is: "+msg.getMsgText()+"\n");
                  break;
               default:
                  break;
            }
         }
      }
   }
}
