package pt.prirotia.v2003.util;

/**
 * Estrutura da janela que armazena campos de um mais formulários.
 */
public abstract class Layout extends WithView {}
