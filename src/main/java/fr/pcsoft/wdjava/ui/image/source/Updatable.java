package fr.pcsoft.wdjava.ui.image.source;

interface Updatable {

    Anchor UNSET = new Anchor(-1, null);

    Anchor ZERO = new Anchor(0, null);

    void update();

}
