import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Runs PDAdminDemo as a user does, on the stand-in in stubs/. */
public class PDAdminDemoTest {
   /**
    * A relative file URL resolves against the working directory, so the tests must run from the
    * project root.
    */
   private static final String CONFIG = "file:stubs/pdadmin.properties";

   /** Runs main with the password typed on standard input and returns what it printed. */
   private static String run(String... args) throws Exception {
      InputStream in = System.in;
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // Only one line is supplied, so any further read from standard input reaches end of stream.
      System.setIn(new ByteArrayInputStream("secret\n".getBytes(StandardCharsets.UTF_8)));
      System.setOut(new PrintStream(printed, true, "UTF-8"));
      try {
         PDAdminDemo.main(args);
      }
      finally {
         // Restoring the streams in finally keeps later tests off the swapped streams even when
         // main throws.
         System.setIn(in);
         System.setOut(out);
      }
      return printed.toString("UTF-8");
   }

   @Test
   public void walksThroughTheUserAndGroupJobs() throws Exception {
      String out = run("sec_master", CONFIG, "o=example,c=us");
      int notValid = out.indexOf("User DemoUser.isAccountValid: false");
      int printed = out.indexOf("cn=DemoUser,o=example,c=us");
      assertTrue(out, notValid >= 0 && printed > notValid);
      // Cuts from the DN to the next newline, so the group and validity checks apply to that one
      // printed user only.
      String user = out.substring(printed, out.indexOf('\n', printed));
      assertTrue(user, user.contains("TestGroup1") && user.contains("account valid true"));
      int notValidAgain = out.indexOf("User DemoUser.isAccountValid: false", printed);
      int list = out.indexOf("Listing the users...");
      // Expected order: not valid on creation, printed as valid, not valid again, then the
      // listing.
      assertTrue(out, notValidAgain > printed && list > notValidAgain);
      // The listing runs up to the expected exception, and DemoUser must be absent from it.
      assertFalse(out, out.substring(list, out.indexOf("Expected exception")).contains("DemoUser"));
      assertTrue(out, out.contains("*** Invalid Context Parameter ***"));
      assertTrue(out, out.contains("Shutting down PDAdmin..."));

      // With no third argument the demo must fall back to the o=tivoli,c=us suffix.
      assertTrue(run("sec_master", CONFIG).contains("cn=DemoUser,o=tivoli,c=us"));
   }

   @Test
   public void reportsAConfigurationThatCannotBeRead() throws Exception {
      assertTrue(run("sec_master", "file:stubs/missing.properties")
                 .contains("*** The Server cannot be contacted ***"));
      // This string cannot be parsed as a URL, so the expected message is the demo's general error
      // banner, not the server message.
      assertTrue(run("sec_master", "not a URL").contains("*****Error in PDAdminDemo*****"));
   }

   /** Starts PDAdminDemo with args in a child JVM, its standard input closed. */
   private static Process start(ProcessBuilder.Redirect output, String... args) throws Exception {
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                                             "PDAdminDemo");
      pb.command().addAll(Arrays.asList(args));
      // Standard error is merged into the output, so text the child prints there is still read.
      Process p = pb.redirectErrorStream(true).redirectOutput(output).start();
      p.getOutputStream().close();
      return p;
   }

   @Test
   public void endsWhenStandardInputIsClosedAtThePrompt() throws Exception {
      // Discarding output keeps the child from blocking on a full pipe.
      Process p = start(ProcessBuilder.Redirect.DISCARD, "sec_master", CONFIG);
      boolean ended = p.waitFor(30, TimeUnit.SECONDS);
      // Kills the child if it outlived the timeout, so no process is left behind when the test
      // fails.
      p.destroyForcibly();
      assertTrue(ended);
   }

   @Test
   public void printsUsageForOneOrFourArguments() throws Exception {
      for (String[] args : new String[][] {{"sec_master"}, {"a", "b", "c", "d"}}) {
         Process p = start(ProcessBuilder.Redirect.PIPE, args);
         // Reads until the child closes its output, before waitFor, so a full pipe cannot stall
         // it.
         String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
         assertEquals(out, 1, p.waitFor());
         // No password prompt shows that the argument count is checked before any input is read.
         assertTrue(out, out.startsWith("Usage:") && !out.contains("Password:"));
      }
   }
}
