/**
 * Builds the main screen's menu on MenuCanvas and opens the screen chosen from it.
 */
public final class MainMenu2 implements SelectionListener {

    public MainMenu2(String title) {
        MenuCanvas.getInstance().setHeader(title);
    }

    final void buildMenu() {
        MenuCanvas menu = MenuCanvas.getInstance();
        menu.addItem("Search", 0);
        menu.addItem("My Album", 1);
        menu.addItem("Check Update", 2);
        menu.addItem("About", 3);
        menu.addItem("Quit", 4);
        menu.setListener(this);
    }

    static MenuCanvas getInstance() {
        return MenuCanvas.instance;
    }

    static MenuCanvas getMenu() {
        return MenuCanvas.instance;
    }

    /**
     * Leaving the menu stops the ad screen; every way back turns it on again.
     */
    public final void select(int choice) {
        AdCanvas.getInstance().active = false;
        switch (choice) {
            case 0:
                new SearchScreen(111);
                break;
            case 1:
                // The album menu is built once and greets the user each time it is entered.
                if (MainMenu.getMenu() == null) {
                    new MainMenu("Menu").buildMenu();
                }
                MainMenu.refreshMenu();
                AppManager.getDisplay().setCurrent(MainMenu.getMenu());
                break;
            case 2:
                AppController.startLogin("Update");
                break;
            case 3:
                new ProgressScreen();
                break;
            default:
                AppManager.shutdown();
        }
    }
}
