package fr.pcsoft.wdjava.ui.image.source;

interface MatrixHolder extends Element {

    void setMatrix(TextNode matrix);

    TextNode getMatrix();
}
