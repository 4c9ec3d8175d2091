/*
 * Binder that carries a MidFilePlayerService, so a client bound in the same process can reach that
 * service directly through getService().
 */
package eu.norveto.sgptviewer.util.player;

import android.os.Binder;

public class PlayerBinder extends Binder{
    final MidFilePlayerService service;
    public PlayerBinder(MidFilePlayerService service) {
        super();
        this.service = service;
    }

    public MidFilePlayerService getService() {
        return service;
    }
}
