/*
 * signIn parses faces-config.xml into a map from bean name to class and mocks the request,
 * session, external context and application. It then installs the FacesContext mock as the
 * thread's current instance, and signOut clears it. Beans live in a map captured by that one
 * signIn call, so a later signIn starts with none.
 */
package com.tornebex.smartman.test;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.Application;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A small JSF context for the test's thread: a request of the signed-in principal, and the
 * managed beans of faces-config.xml by their names, each made once (as in one session) when
 * first asked for.
 */
public final class Faces
{
  private Faces()
  {
  }

  public static void signIn(Principal principal) throws Exception
  {
    final Map<String, String> classes = new HashMap<String, String>();
    // Only pairs whose name and class tags stand directly next to each other, with no whitespace
    // between, are found. A bean missing from the map fails in Class.forName when first asked for.
    Matcher m = Pattern.compile("<managed-bean-name>(.*?)</managed-bean-name><managed-bean-class>(.*?)</managed-bean-class>")
      .matcher(new String(Files.readAllBytes(new File("src/main/webapp/WEB-INF/faces-config.xml").toPath()), StandardCharsets.UTF_8));
    while (m.find())
    {
      classes.put(m.group(1), m.group(2));
    }
    final Map<String, Object> beans = new HashMap<String, Object>();
    HttpServletRequest request = mock(HttpServletRequest.class);
    HttpSession session = mock(HttpSession.class);
    when(session.getId()).thenReturn("test-session");
    when(request.getSession()).thenReturn(session);
    when(request.getUserPrincipal()).thenReturn(principal);
    ExternalContext external = mock(ExternalContext.class);
    when(external.getRequest()).thenReturn(request);
    Application application = mock(Application.class);
    when(application.createValueBinding(anyString())).thenAnswer(call -> {
      // Turns an expression such as #{deviceBean} into deviceBean; text not in the #{...} form is
      // used whole.
      String name = ((String) call.getArgument(0)).replaceAll("^#\\{(.*)\\}$", "$1");
      // The default answer makes every method of the binding, getValue included, return the bean.
      return mock(ValueBinding.class, get -> {
        if (!beans.containsKey(name))
        {
          // Needs a public no-argument constructor; later bindings of the same name get this same
          // instance.
          beans.put(name, Class.forName(classes.get(name)).newInstance());
        }
        return beans.get(name);
      });
    });
    FacesContext context = mock(FacesContext.class);
    when(context.getExternalContext()).thenReturn(external);
    when(context.getApplication()).thenReturn(application);
    setCurrentInstance(context);
  }

  /** Ends the thread's JSF context. */
  public static void signOut() throws Exception
  {
    setCurrentInstance(null);
  }

  private static void setCurrentInstance(FacesContext context) throws Exception
  {
    // setCurrentInstance is protected and static on FacesContext, hence setAccessible and a null
    // target.
    Method current = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
    current.setAccessible(true);
    current.invoke(null, context);
  }
}
