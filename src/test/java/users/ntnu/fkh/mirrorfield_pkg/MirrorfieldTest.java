/*
 * Drives a mirrorfield model the way a user would, by clicking and sliding its view's Swing
 * components on the event thread, then checks the model's fields, the view's elements and the
 * windows on screen. Each test builds its model through start(), which records it, so that the
 * @After method can pause every recorded simulation and dispose every window before the next test
 * runs. Running the simulation loop in real time makes the tests poll with waitFor instead of
 * waiting a fixed time. The last two tests call step() directly and check the physics without the
 * loop.
 */
package users.ntnu.fkh.mirrorfield_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Test;

import host.AppletHost;

/** Tests of what a user does with the simulation, through its own model, view and simulation, then the rules they rest on. */
public class MirrorfieldTest {
  /**
   * Every model made by start(); a model launched through main() is not listed, so its loop is
   * never paused here.
   */
  private final List<mirrorfield> models = new ArrayList<>();

  @After
  public void closeEverything() {
    // Pausing comes first: Simulation.frame returns once loop is null, so a frame already queued
    // does no work on windows that are being disposed.
    for (mirrorfield model : models) model._simulation.pause();
    // Disposes every window, including those opened by main(), AppletHost or a description page,
    // which no model in the list owns.
    for (Window window : Window.getWindows()) window.dispose();
  }

  private mirrorfield start() {
    mirrorfield model = new mirrorfield(new String[0]);
    models.add(model);
    return model;
  }

  private static void onEdt(Runnable action) {
    try {
      // invokeAndWait blocks until the action has run on the event thread, so the assertions that
      // follow see its effects.
      SwingUtilities.invokeAndWait(action);
    } catch (Exception e) {
      // Any failure in the action comes back wrapped here as IllegalStateException, which the
      // window-closing test relies on.
      throw new IllegalStateException(e);
    }
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Polls at most 100 times, 50 ms apart (about 5 s), then asserts once more so that a timeout
    // fails the test.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }

  /** Moves the slider to the value as a user would. */
  private static void slide(JSlider slider, double minimum, double maximum, double value) {
    // Maps the value linearly onto 0..getMaximum(), which assumes the slider's minimum is 0; for x
    // on -100..100, the value -20 gives 80/200 = 0.4 of the maximum.
    onEdt(() -> slider.setValue((int) Math.round((value - minimum) / (maximum - minimum) * slider.getMaximum())));
  }

  /** Plays until the trace has a few points, then pauses, through the play button. */
  private static void playAWhile(mirrorfieldView view) throws InterruptedException {
    onEdt(view.playpause::doClick);
    waitFor(() -> view.Trace.getPoints().size() > 3);
    // Leaves the simulation paused, so later values stay put while they are read.
    onEdt(view.playpause::doClick);
  }

  /**
   * Throws ClassCastException if the slider's border is not a TitledBorder.
   */
  private static String title(JSlider slider) { return ((TitledBorder) slider.getBorder()).getTitle(); }

  private static <T extends Component> List<T> find(Class<T> type, Container root, List<T> found) {
    for (Component child : root.getComponents()) {
      // Collects only showing components, but the recursion still descends into every container,
      // showing or not.
      if (type.isInstance(child) && child.isShowing()) found.add(type.cast(child));
      if (child instanceof Container container) find(type, container, found);
    }
    return found;
  }

  private static <T extends Component> List<T> findShowing(Class<T> type) {
    List<T> found = new ArrayList<>();
    // Skips windows that are no longer showing, such as those disposed after an earlier test.
    for (Window window : Window.getWindows()) if (window.isShowing()) find(type, window, found);
    return found;
  }

  @Test
  public void startShowsTheWindowWithTheModelsValues() {
    mirrorfield model = start();
    mirrorfieldView view = model._view;
    assertTrue(view.Frame.isShowing());
    assertEquals(new Rectangle(7, 3, 527, 525), view.Frame.getBounds());
    List<String> titles = new ArrayList<>();
    for (JSlider slider : new JSlider[] {view.Sliderx, view.Slidery, view.Sliderz, view.Slidervx, view.Slidervy,
        view.Slidervz, view.SliderR, view.SliderZ}) titles.add(title(slider));
    assertEquals(List.of("x=50.0", "y=0.0", "z=0.0", "vx=0.0", "vy=13.3", "vz=20.0", "R=80.0", "Y=80.0"), titles);
    assertEquals(List.of("reset", "initialize", "play"),
        List.of(view.reset.getText(), view.initialize.getText(), view.playpause.getText()));
    assertTrue(view.CheckBoxshowbf.isSelected());
    assertEquals(50, view.Particle.x, 0);
    assertEquals(20, view.ArrowV.sizeZ, 0);
    // assertSame shows that the view holds the model's own arrays, so later changes to them reach
    // the view without any copy.
    assertSame(model.bf, view.VectorField.data);
    assertSame(model.PX, view.coila.x);
    assertEquals(80.0, view.coilb.y);
  }

  @Test
  public void mainTakesTheLookAndFeelAndIgnoresABadScreen() {
    // A screen value that is not a number; the finally block clears it so later tests never see
    // it.
    System.setProperty("screen", "none");
    try {
      mirrorfield.main(new String[] {"-_doNotDecorateWindows", "-_lookAndFeel", "Nimbus"});
    } finally {
      System.clearProperty("screen");
    }
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    // main returns no model, so its window is found by searching every showing window.
    assertTrue(findShowing(JSlider.class).stream().anyMatch(slider -> title(slider).equals("R=80.0")));
  }

  @Test
  public void playMovesTheParticleAndPauseStopsIt() throws Exception {
    mirrorfield model = start();
    mirrorfieldView view = model._view;
    onEdt(view.playpause::doClick);
    assertEquals("pause", view.playpause.getText());
    // While the simulation plays, the sliders and both buttons are disabled.
    assertFalse(view.Sliderx.isEnabled() || view.reset.isEnabled() || view.initialize.isEnabled());
    waitFor(() -> model.t > 0.5);
    assertNotEquals(50, model.x, 1e-6);
    assertTrue(view.Trace.getPoints().stream().anyMatch(point -> point[3] == 1));
    onEdt(view.playpause::doClick);
    assertEquals("play", view.playpause.getText());
    assertTrue(view.Sliderx.isEnabled() && view.reset.isEnabled());
    double t = model.t;
    Thread.sleep(300);
    // A zero delta: after the pause, not a single step may run in 300 ms.
    assertEquals(t, model.t, 0);
  }

  @Test
  public void positionAndVelocitySlidersSetTheModelAndNeverWriteBack() {
    mirrorfield model = start();
    mirrorfieldView view = model._view;
    slide(view.Sliderx, -100, 100, -20);
    assertEquals(-20, model.x, 1e-9);
    assertEquals(-20, view.Particle.x, 1e-9);
    assertEquals("-x=20.0", title(view.Sliderx));
    slide(view.Slidervx, -12.5, 12.5, -12.5);
    assertEquals(-12.5, model.vx, 1e-9);
    assertEquals(-12.5, view.ArrowV.sizeX, 1e-9);
    // vz starts at 20, beyond the slider's end vmax = 12.5: shown at the end, kept at 20
    assertEquals(view.Slidervz.getMaximum(), view.Slidervz.getValue());
    assertEquals(20, model.vz, 0);
  }

  @Test
  public void radiusSliderSnapsToTicksAndRedrawsCoilsAndField() {
    mirrorfield model = start();
    // Records one entry of the field grid so that the recomputation can be detected afterwards.
    double by = model.bf[0][15][15][6];
    slide(model._view.SliderR, 10, 100, 47);
    // The slide asks for 47, but R ends at 50: the slider lands on a tick, and the coil array and
    // the field grid follow R.
    assertEquals(50, model.R, 1e-9);
    assertEquals(50, model.PX[0], 1e-9);
    assertEquals(50, ((double[]) model._view.coila.x)[0], 1e-9);
    assertNotEquals(by, model.bf[0][15][15][6], 1e-9);
  }

  @Test
  public void coilPositionSliderMovesBothCoils() {
    mirrorfield model = start();
    slide(model._view.SliderZ, 10, 100, 40);
    assertEquals(40, model.Y2, 1e-9);
    // A single slider sets both coils symmetrically: 40 gives Y2 = 40 and Y1 = -40.
    assertEquals(-40, model.Y1, 1e-9);
    assertEquals(40.0, model._view.coilb.y);
    assertEquals(-40.0, model._view.coila.y);
  }

  @Test
  public void showBfHidesAndShowsTheFieldArrows() {
    mirrorfield model = start();
    onEdt(model._view.CheckBoxshowbf::doClick);
    assertFalse(model._view.VectorField.visible);
    onEdt(model._view.CheckBoxshowbf::doClick);
    assertTrue(model._view.VectorField.visible);
  }

  @Test
  public void resetGoesBackToTheStartingValues() throws Exception {
    mirrorfield model = start();
    mirrorfieldView view = model._view;
    playAWhile(view);
    // Hiding the field first lets the test check that reset shows it again and selects the box.
    onEdt(view.CheckBoxshowbf::doClick);
    onEdt(view.reset::doClick);
    assertEquals(0, model.t, 0);
    assertEquals(50, model.x, 0);
    // After reset the trace holds a single point.
    assertEquals(1, view.Trace.getPoints().size());
    assertTrue(view.VectorField.visible && view.CheckBoxshowbf.isSelected());
  }

  @Test
  public void initializeRestartsFromTheCurrentValues() throws Exception {
    mirrorfield model = start();
    mirrorfieldView view = model._view;
    playAWhile(view);
    double x = model.x;
    // R is set straight in the model, with no slider involved; initialize rebuilds PX from it and
    // leaves the particle where it was.
    model.R = 30;
    onEdt(view.initialize::doClick);
    assertEquals(x, model.x, 0);
    assertEquals(30, model.PX[0], 1e-9);
    assertEquals(1, view.Trace.getPoints().size());
  }

  @Test
  public void appletHoldsTheSimulationAndStopEndsTheRun() {
    mirrorfieldApplet applet = new mirrorfieldApplet();
    // Opens the applet in its own window; dispose() sends no WINDOW_CLOSING event, so the host's
    // System.exit is not reached during cleanup.
    onEdt(() -> AppletHost.open(applet));
    mirrorfield model = (mirrorfield) applet._model;
    assertTrue(SwingUtilities.isDescendingFrom(model._view.DrawingPanel3D, applet));
    assertTrue(model._view.DrawingPanel3D.isShowing());
    // The view's frame stays hidden because its content now sits inside the applet.
    assertFalse(model._view.Frame.isShowing());
    model._play();
    onEdt(applet::stop);
    assertTrue(model._simulation.isPaused());
    // stop() both paused the loop started by _play and freed the model's arrays.
    assertNull(model.PX);
  }

  @Test
  public void chineseLocaleRelabelsTheButtons() {
    mirrorfield model = start();
    onEdt(() -> model.locale("zh_tw"));
    mirrorfieldView view = model._view;
    assertNotEquals("reset", model.l_reset);
    assertEquals(List.of(model.l_reset, model.l_init, model.l_play, model.l_showbf),
        List.of(view.reset.getText(), view.initialize.getText(), view.playpause.getText(), view.CheckBoxshowbf.getText()));
  }

  @Test
  public void rightClickMenuOpensTheIntroPage() {
    mirrorfield.main(new String[0]);
    Component panel = findShowing(org.opensourcephysics.displayejs.DrawingPanel3D.class).get(0);
    // The event's popup flag is true, and the panel's listener checks only isPopupTrigger(), so
    // the menu opens on any platform.
    onEdt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, true, MouseEvent.BUTTON3)));
    JMenuItem item = findShowing(JMenuItem.class).get(0);
    assertEquals("Intro Page", item.getText());
    onEdt(item::doClick);
    JEditorPane page = findShowing(JEditorPane.class).get(0);
    JFrame window = (JFrame) SwingUtilities.getWindowAncestor(page);
    assertEquals("Intro Page", window.getTitle());
    // The window takes the width and height that were registered with the page.
    assertEquals(new java.awt.Dimension(563, 319), window.getSize());
    // The space in the file name appears as %20 in the page's URL.
    assertTrue(page.getPage().toString().endsWith("users/ntnu/fkh/mirrorfield_Intro%201.html"));
  }

  @Test
  @SuppressWarnings("removal")
  public void closingTheWindowRunsOnExitThenExitsWithZero() {
    mirrorfield model = start();
    // Playing first lets the test check that closing the window pauses the loop.
    model._play();
    int[] status = {-1};
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission permission) { }

      @Override
      public void checkExit(int code) {
        status[0] = code;
        // Records the exit code and refuses the exit, so the test JVM keeps running.
        throw new SecurityException("exit");
      }
    });
    try {
      onEdt(() -> model._view.Frame.dispatchEvent(new WindowEvent((Window) model._view.Frame, WindowEvent.WINDOW_CLOSING)));
    } catch (IllegalStateException exited) {
      // the exit, refused here
    } finally {
      // Removed in finally so that no later test runs under this manager.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    assertTrue(model._simulation.isPaused());
    assertNull(model.bf);
  }

  @Test
  public void theMagneticForceDoesNoWork() {
    mirrorfield model = start();
    double speed = Math.sqrt(model.vx * model.vx + model.vy * model.vy + model.vz * model.vz);
    // Reaching t = 20 after 400 steps means each step advances t by 0.05.
    for (int i = 0; i < 400; i++) model.step();
    assertEquals(20.0, model.t, 1e-9);
    // The speed must hold to within 0.1%, because a magnetic force stays perpendicular to the
    // velocity.
    assertEquals(speed, Math.sqrt(model.vx * model.vx + model.vy * model.vy + model.vz * model.vz), 1e-3 * speed);
  }

  @Test
  public void theFieldAtTheCentrePointsAlongY() {
    mirrorfield model = start();
    double[] centre = model.bf[0][15][15];
    // Math.abs on the third entry lets -0.0 pass, since List.equals compares through
    // Double.equals, which tells -0.0 from 0.0.
    assertEquals(List.of(0.0, 0.0, 0.0), List.of(centre[0], centre[1], Math.abs(centre[2])));
    assertEquals(0, centre[3], 1e-9);
    // 200/30 is about 6.667.
    assertEquals(200.0 / 30, Math.abs(centre[4]), 1e-9);
    assertEquals(0, centre[5], 1e-9);
  }
}
