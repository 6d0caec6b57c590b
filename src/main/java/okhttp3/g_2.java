/*
 * Two callbacks for a call: one gets an IOException, the other an I.
 */
package okhttp3;

import java.io.IOException;

public interface g_2 {
  public void a(f_2 call, IOException e);

  public void a(f_2 call, I response) throws IOException;
}
